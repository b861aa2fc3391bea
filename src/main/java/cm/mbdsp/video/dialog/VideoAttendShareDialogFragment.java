/*
 * Shows a bottom sheet with two actions: the share-card button replaces this sheet with a
 * ShareAttendVideoDialogFragment that carries the same video plus a share type string, and the
 * cancel button only closes it. The window setup pins the sheet full width to the bottom edge with
 * a bottom-to-top animation. The video argument is read once the activity exists and is captured
 * by the click handler.
 */
package cm.mbdsp.video.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.VideoBean;

/**
 * Share sheet of a followed video (the "videoBean" argument): offers its share card.
 */
public class VideoAttendShareDialogFragment extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_attend_share;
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
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, content height and bottom gravity make the window sit as a sheet on the
        // lower edge of the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The caller must have set arguments before showing this sheet, or this line throws; a
        // missing "videoBean" key yields null, which the card button then forwards as is.
        final VideoBean videoBean = getArguments().getParcelable("videoBean");
        findViewById(R.id.tv_share_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAttendVideoDialogFragment fragment = new ShareAttendVideoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("videoBean", videoBean);
                bundle.putString("shareType", "分享卡片");
                fragment.setArguments(bundle);
                // The new dialog is shown on the same fragment manager before this one dismisses
                // itself, so the card sheet takes this sheet's place instead of opening on top of
                // it.
                fragment.show(getFragmentManager(), "ShareAttendVideoDialogFragment");
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
