/*
 * Shows a centered 300 by 330 dp task dialog whose body text is built from an HTML string, so that
 * one phrase renders in color. Three views close it: a dismiss button, a close icon, and a confirm
 * button that shows a toast before dismissing. No arguments are read, so the dialog needs no setup
 * before it is shown.
 */
package cm.mbdsp.main.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;

/**
 * 任务对话框
 */

public class TaskSignDialogFragment extends AbsDialogFragment {

    private TextView dialog_task_text;
    private TextView dialog_task_btn_dismiss;
    private TextView dialog_task_btn_sure;
    private ImageView dialog_task_sign_close;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_sign;
    }

    @Override
    protected int getDialogStyle() {
        // Uses the plain dialog style, not the dialog_box style of the other task dialogs.
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(cm.mbdsp.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Smaller than the box dialogs: 300 by 330 dp, converted by DpUtil and centered.
        params.width = DpUtil.dp2px(300);
        params.height = DpUtil.dp2px(330);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dialog_task_btn_dismiss = findViewById(R.id.dialog_task_btn_dismiss);
        dialog_task_btn_sure = findViewById(R.id.dialog_task_btn_sure);
        dialog_task_text = findViewById(R.id.dialog_task_text);
        dialog_task_sign_close = findViewById(R.id.dialog_task_sign_close);

        // The font tag colors only the marked phrase; the rest keeps the TextView's own color.
        String task_text = "2.浏览视频能<font color='#FF3341'>提高平台红豆转余额的汇率</font>,进而影响到您的收益";
        // Html.fromHtml turns the markup into styled text, so the TextView shows the color rather
        // than the raw tags.
        dialog_task_text.setText(Html.fromHtml(task_text));

        dialog_task_btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_task_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_task_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and then closes; the confirm button takes no other action.
                ToastUtil.show("测试");
                dismiss();
            }
        });
    }

}
