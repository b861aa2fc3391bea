/*
 * The same web screen under its own class; its forwardWeb adds no login parameters, and no
 * JavaScript interface is added.
 */
package cm.mbdsp.common.activity;

import android.content.Context;

/**
 * Web pages opened from the home screens, such as a video's goods and shop links.
 */
public class WebViewHomeActivity extends WebViewActivity {

    //加载网络界面
    public static void forwardWeb(Context context, String url) {
        open(context, WebViewHomeActivity.class, url);
    }
}
