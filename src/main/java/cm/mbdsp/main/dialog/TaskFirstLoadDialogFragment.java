/*
 * Shows a centered dialog with an image that opens the task-center share page in a web activity,
 * and a close icon that only dismisses. No arguments are read, so nothing needs to be set before
 * it is shown.
 */
package cm.mbdsp.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.activity.WebViewShopActivity;
import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.main.R;

/**
 * 首次加载任务中心对话框
 */

public class TaskFirstLoadDialogFragment extends AbsDialogFragment {

    private ImageView img_red_paper;
    private ImageView dialog_task_sign_close;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_first_load;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog_box;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(cm.mbdsp.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Uses the same 365 by 480 dp size and centered placement as the box dialog, converted to
        // pixels by DpUtil.
        params.width = DpUtil.dp2px(365);
        params.height = DpUtil.dp2px(480);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog_task_sign_close = findViewById(R.id.dialog_task_sign_close);
        img_red_paper = findViewById(R.id.img_red_paper);
        dialog_task_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The image is the dialog's only path to the share page.
        img_red_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses mContext from AbsDialogFragment as the launching context. The dialog is
                // closed right after, so it does not remain over the web page.
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
                dismiss();
            }
        });
    }

}
