/*
 * Base dialog that builds its Dialog in onCreateDialog from four subclass hooks: the layout, the
 * style, whether it can be cancelled and the window setup. Views are found through findViewById on
 * the inflated root, which works only after onCreateDialog has run.
 */
package cm.mbdsp.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs: a dialog of getDialogStyle holding the layout of getLayoutId.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    protected View mRootView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated with no parent; setContentView then attaches it to the dialog.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // One flag governs both back-key cancelling and outside-touch cancelling.
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // Called after setContentView, so subclasses can size the window there.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Returns null before the dialog has been built.
        if (mRootView != null) {
            return (T) mRootView.findViewById(id);
        }
        return null;
    }
}
