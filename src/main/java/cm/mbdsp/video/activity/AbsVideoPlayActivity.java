/*
 * Base activity for the screens that play videos. It opens the comment dialog for a video, shares
 * an image through the system chooser, and cancels pending video requests through release.
 */
package cm.mbdsp.video.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.dialog.VideoCommentDialogFragment;
import cm.mbdsp.video.http.VideoHttpUtil;

/**
 * Base of the screens that play videos: the comment window and image sharing of the videos they show.
 */
public abstract class AbsVideoPlayActivity extends AbsActivity {

    /**
     * 打开评论窗口
     */
    public void openCommentWindow(String videoId, String videoUid) {
        VideoCommentDialogFragment fragment = new VideoCommentDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog finds its video through the videoId argument.
        bundle.putString("videoId", videoId);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "VideoCommentDialogFragment");
    }

    /**
     * 分享视频的图片卡片
     */
    public void shareImage(String type, String imagePath, VideoBean bean) {
        // A null path returns at once, so nothing is shared.
        if (imagePath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The image is shared as a file Uri, with the video title as the accompanying text.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_TEXT, bean.getTitle());
        // type is used as the chooser title.
        startActivity(Intent.createChooser(intent, type));
    }

    /**
     * 页面关闭前取消视频的请求
     */
    protected void release() {
        // Cancels the requests made with the tag getVideo.
        VideoHttpUtil.cancel("getVideo");
    }
}
