/*
 * Writes error-level Logcat lines, under the fixed tag when no tag is given.
 */
package cm.mbdsp.common.utils;

import android.util.Log;

public class L {
    private static final String TAG = "log--->";

    public static void e(String s) {
        e(TAG, s);
    }

    public static void e(String tag, String s) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(s));
    }
}
