/*
 * Update prompt that reads version, desc and url from its arguments. The caller must supply that
 * bundle before showing the dialog. Both buttons close the dialog, and only the update button
 * first hands the url to the outside browser.
 */
package cm.mbdsp.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cm.mbdsp.common.R;
import cm.mbdsp.common.activity.WebViewActivity;
import cm.mbdsp.common.utils.DpUtil;

/**
 * 版本更新: shows the new version and its description; update opens the download url in the browser.
 */
public class ApkUpdatesDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apk_updates;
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
        // Only the width is fixed, at 280dp; the other window attributes keep their values.
        params.width = DpUtil.dp2px(280);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are bound here, after onCreateDialog has inflated the root.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        ((TextView) findViewById(R.id.tv_update_version)).setText(getString(R.string.apk_update_version, bundle.getString("version")));
        ((TextView) findViewById(R.id.tv_update_desc)).setText(bundle.getString("desc"));
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_update_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs for every click, so both update and cancel close the dialog.
        if (v.getId() == R.id.btn_update) {
            WebViewActivity.jumpOutWeb(mContext, getArguments().getString("url"));
        }
        dismiss();
    }
}
