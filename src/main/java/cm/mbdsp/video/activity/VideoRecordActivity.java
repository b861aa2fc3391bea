package cm.mbdsp.video.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.video.R;

/**
 * 拍摄视频: records a video with the device's camera app and closes once it is saved.
 */
public class VideoRecordActivity extends AbsActivity implements View.OnClickListener {

    private static final int REQUEST_RECORD = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void main() {
        setTitle("拍摄视频");
        findClickView(R.id.btn_record);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_RECORD);
        } else {
            ToastUtil.show("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK) {
            ToastUtil.show("视频已保存");
            finish();
        }
    }
}
