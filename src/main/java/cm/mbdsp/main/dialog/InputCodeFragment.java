/*
 * Shows a centred, cancelable dialog with one text field for the referrer's invite code. Tapping
 * confirm trims the text and refuses an empty code with a toast. Otherwise it sends the code
 * through MainHttpUtil.setInvitedCode. A zero result code opens VipCenterActivity and closes the
 * dialog.
 */
package cm.mbdsp.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.activity.VipCenterActivity;
import cm.mbdsp.main.http.MainHttpUtil;

/**
 * 填写上级的邀请码: the code is sent to the server; once it is bound the user goes on to the VIP center.
 */
public class InputCodeFragment extends AbsDialogFragment {

    private EditText et_code;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_code;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is a fixed 300dp converted to pixels, while the height follows the layout's
        // content.
        params.width = DpUtil.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and is never sent.
                String inviteCode = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtil.show("请输入邀请码");
                    return;
                }
                MainHttpUtil.setInvitedCode(inviteCode, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only code 0 moves on; any other code leaves the dialog open so the user
                        // can enter the code again.
                        if (code == 0) {
                            VipCenterActivity.forward(mContext);
                            dismiss();
                        }
                        // The server message is toasted in both cases, either as the confirmation
                        // or as the reason for the refusal.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
