/*
 * Converts a length in density-independent pixels to whole screen pixels using the app's display
 * density.
 */
package cm.mbdsp.common.utils;

import cm.mbdsp.phonelive.AppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        float scale = AppContext.sInstance.getResources().getDisplayMetrics().density;
        return (int) (scale * dpVal + 0.5f);
    }
}
