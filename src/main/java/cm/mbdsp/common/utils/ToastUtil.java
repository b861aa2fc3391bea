/*
 * Shows a short toast from the application context, from either plain text or a string resource
 * id.
 */
package cm.mbdsp.common.utils;

import android.widget.Toast;

import cm.mbdsp.phonelive.AppContext;

public class ToastUtil {

    public static void show(int res) {
        show(WordUtil.getString(res));
    }

    public static void show(String s) {
        Toast.makeText(AppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
