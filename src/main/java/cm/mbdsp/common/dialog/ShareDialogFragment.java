/*
 * Builds a bottom sheet from its arguments that offers one share text two ways: copied to the
 * clipboard, or sent through the system chooser to any app that accepts plain text. The text is
 * built once in onActivityCreated and kept in mShareText for onClick to read, so the clicks only
 * work after that setup has run.
 */
package cm.mbdsp.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.R;
import cm.mbdsp.common.utils.StringUtil;

/**
 * 分享话题: the topic's link (the share page with the user's mid and the topic of "type_val"), to copy or
 * to hand to another app; "topicName" is its title.
 */
public class ShareDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Built in onActivityCreated; e.g. topicName "cats", mid 7 and type_val "3" give "#cats# " +
     * HtmlConfig.SHARE_ID + "7&topicid=3".
     */
    private String mShareText;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_topic;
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
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The caller must set arguments, because a null bundle makes the next line throw; a
        // missing topicName shows up as the text null in both the share text and the title.
        Bundle bundle = getArguments();
        String topicName = bundle.getString("topicName");
        mShareText = "#" + topicName + "# " + HtmlConfig.SHARE_ID + CommonAppConfig.getInstance().getmMid()
                + "&topicid=" + bundle.getString("type_val");
        ((TextView) findViewById(R.id.tv_share_title)).setText("分享话题 #" + topicName);
        findViewById(R.id.btn_copy_link).setOnClickListener(this);
        findViewById(R.id.btn_share_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the copy button counts as share-more, but only these two buttons are
        // given this listener.
        if (v.getId() == R.id.btn_copy_link) {
            StringUtil.copy(mContext, mShareText);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mShareText);
            startActivity(Intent.createChooser(intent, "分享话题"));
        }
        // The sheet closes after either action.
        dismiss();
    }
}
