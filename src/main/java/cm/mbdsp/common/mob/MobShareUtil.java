/*
 * Builds one plain-text send intent from a ShareData and starts it from the application context.
 * The intent is pinned to a fixed package when the platform names one, and the outcome is reported
 * synchronously through the optional callback.
 */
package cm.mbdsp.common.mob;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import cm.mbdsp.common.R;
import cm.mbdsp.common.interfaces.CommonCallback;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.phonelive.AppContext;

/**
 * Shares a link by the system share intent, aimed at WeChat ("wx") or QQ ("qq").
 */
public class MobShareUtil {

    /**
     * listener, when given, learns whether the share was handed to the app
     */
    public void execute(String platform, ShareData data, CommonCallback<Boolean> listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        // Title, description and link go on separate lines, and a null field appears as the text
        // null; the image URL is not sent.
        intent.putExtra(Intent.EXTRA_TEXT, data.getTitle() + "\n" + data.getDes() + "\n" + data.getWebUrl());
        // Any other platform leaves the intent unpinned, so the system chooses the receiving app.
        if ("wx".equals(platform)) {
            intent.setPackage("com.tencent.mm");
        } else if ("qq".equals(platform)) {
            intent.setPackage("com.tencent.mobileqq");
        }
        // Needed because the activity is started from the application context, which is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean started = true;
        try {
            // Throws when no app handles the intent, e.g. when the pinned package is not
            // installed; started then becomes false before the callback runs.
            AppContext.sInstance.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            started = false;
            ToastUtil.show(R.string.share_app_not_install);
        }
        if (listener != null) {
            listener.callback(started);
        }
    }
}
