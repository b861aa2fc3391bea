/*
 * Shows a full-width sheet at the bottom of the screen in which every direct child of the root
 * view acts as a button. A tap dismisses the sheet and passes that view's tag string to the
 * ActionListener the caller set. The overrides supply the layout, style, cancel flag and window
 * placement that AbsDialogFragment asks for, so a subclass only has to return another layout id.
 */
package cm.mbdsp.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cm.mbdsp.common.R;

/**
 * Where to share: each button of the layout hands its tag ("wx", "qq") to the listener.
 */
public class CommonShareDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    public interface ActionListener {
        void onItemClick(String platform);
    }

    /**
     * Optional; without a listener, a tap only dismisses the sheet.
     */
    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_share;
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
        // The window spans the full width, is as tall as its content and is anchored to the bottom
        // edge, so it slides up from below.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The root must be a ViewGroup or this cast throws; only its direct children get the click
        // listener, and deeper nested views stay unwired.
        ViewGroup group = (ViewGroup) mRootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setOnClickListener(this);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back. The tag is cast to String, so each child's tag must be a
        // string or absent, and an absent tag reaches the listener as null.
        dismiss();
        if (mActionListener != null) {
            mActionListener.onItemClick((String) v.getTag());
        }
    }
}
