/*
 * Builds small dialogs entirely in code, without layout files: each one stacks centered, padded
 * TextViews in a vertical LinearLayout made by column. loadingDialog returns its dialog unshown,
 * for the caller to show and dismiss. The tip and choice dialogs show themselves and close on any
 * button.
 */
package cm.mbdsp.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading, tip and choice dialogs.
 */
public class DialogUitl {

    /**
     * 加载中的弹窗
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        LinearLayout layout = column(context);
        layout.addView(new ProgressBar(context));
        layout.addView(textView(context, text));
        dialog.setContentView(layout);
        // Neither the back key nor a tap outside closes it, so it stays up until the caller
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 只有一个确定按钮的提示弹窗
     */
    public static void showSimpleTipDialog(Context context, String title, String content) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        LinearLayout layout = column(context);
        layout.addView(textView(context, content));
        // The button only closes the dialog; no callback is involved.
        layout.addView(dismissButton(context, dialog, "确定"));
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * 一组选项的弹窗, 点击后回调选项的文字与 key
     */
    public static void showStringArrayDialog(Context context, SparseArray<String> array, final StringArrayDialogCallback callback) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = column(context);
        // Items appear in SparseArray order, ascending by key rather than by insertion, e.g. keys
        // 5 and 2 show 2 first.
        for (int i = 0, size = array.size(); i < size; i++) {
            // Copied into final locals for each item, so each click reports its own text and key.
            final String text = array.valueAt(i);
            final int tag = array.keyAt(i);
            TextView item = textView(context, text);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the callback, the same order the share sheets use.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onItemClick(text, tag);
                    }
                }
            });
            layout.addView(item);
        }
        // Cancel closes the dialog without calling the callback.
        layout.addView(dismissButton(context, dialog, "取消"));
        dialog.setContentView(layout);
        dialog.show();
    }

    private static TextView dismissButton(Context context, final Dialog dialog, String text) {
        TextView button = textView(context, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return button;
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DpUtil.dp2px(15);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    /**
     * Every text and button is this same centered, padded TextView; buttons differ only in their
     * click listener.
     */
    private static TextView textView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = DpUtil.dp2px(10);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }
}
