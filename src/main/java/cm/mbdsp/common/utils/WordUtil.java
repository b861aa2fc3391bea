/*
 * Looks up string resources through the application context.
 */
package cm.mbdsp.common.utils;

import cm.mbdsp.phonelive.AppContext;

public class WordUtil {

    public static String getString(int res) {
        return AppContext.sInstance.getString(res);
    }
}
