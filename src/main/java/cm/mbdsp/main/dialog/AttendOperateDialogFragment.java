/*
 * Small centered dialog offering two actions on the video passed in its arguments under
 * "videoBean": opening the share dialog for it, or sending the video's uid through
 * CommonHttpUtil.setAttention. When that request calls back, it posts a RefreshTaskAdapterEvent on
 * the default EventBus so subscribers can refresh, then closes itself.
 */
package cm.mbdsp.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.interfaces.CommonCallback;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.video.R;
import cm.mbdsp.video.activity.AbsVideoPlayActivity;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.dialog.VideoAttendShareDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * cancel attend dialog
 */

public class AttendOperateDialogFragment extends AbsDialogFragment {

    private TextView tv_share_more;
    private TextView tv_cancel_attend;
    private VideoBean mVideoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_attend_operate;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);//添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(250);//直接设置宽高
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;//居中

        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a video bean, no click listeners are set and both actions do
        // nothing.
        if (bundle != null) {
            mVideoBean = bundle.getParcelable("videoBean");
            if (mVideoBean == null) {
                return;
            }

            tv_share_more = findViewById(R.id.tv_share_more);
            tv_cancel_attend = findViewById(R.id.tv_cancel_attend);

            tv_share_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoAttendShareDialogFragment fragment = new VideoAttendShareDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoBean", mVideoBean);
                    fragment.setArguments(bundle);
                    // The cast requires the hosting activity to be an AbsVideoPlayActivity; the
                    // share dialog gets the same bean under the same key, and this dialog is
                    // dismissed right after showing it.
                    fragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), "VideoAttendShareDialogFragment");
                    dismiss();
                }
            });

            tv_cancel_attend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event and the dismissal wait for this callback, so the dialog stays open
                    // until it arrives; the Integer result is not read.
                    CommonHttpUtil.setAttention(
                            mVideoBean.getUid(),
                            new CommonCallback<Integer>() {
                                @Override
                                public void callback(Integer integer) {
                                    EventBus.getDefault().post(new RefreshTaskAdapterEvent(true));
                                    dismiss();
                                }
                            }
                    );
                }
            });
        }
    }
}
