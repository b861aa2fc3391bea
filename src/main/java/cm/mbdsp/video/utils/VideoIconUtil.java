/*
 * Each call returns a new fixed-size list of three drawable ids in frame order; because
 * Arrays.asList backs the list with an array, callers cannot add or remove frames.
 */
package cm.mbdsp.video.utils;

import java.util.Arrays;
import java.util.List;

import cm.mbdsp.video.R;

/**
 * The frames of the like and cancel-like animations, in playing order.
 */
public class VideoIconUtil {

    public static List<Integer> getVideoLikeAnim() {
        return Arrays.asList(R.drawable.video_like_anim_0, R.drawable.video_like_anim_1, R.drawable.video_like_anim_2);
    }

    public static List<Integer> getVideoCancelLikeAnim() {
        return Arrays.asList(R.drawable.video_cancel_like_anim_0, R.drawable.video_cancel_like_anim_1,
                R.drawable.video_cancel_like_anim_2);
    }
}
