/*
 * Screen for recording a video: it inflates its layout and sets the title, with no further
 * behaviour.
 */
package cm.mbdsp.video.activity;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.video.R;

/**
 * 拍摄视频: a plain stand-in for the camera, a device; the screen shows its title only.
 */
public class VideoRecordActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void main() {
        setTitle("拍摄视频");
    }
}
