/*
 * Shop web screen that exposes a JsPay object to the page as "JsPay" before loading. Its helpers
 * open it either with the url as given or with uid and token appended.
 */
package cm.mbdsp.common.activity;

import android.content.Context;

import cm.mbdsp.common.utils.JsPay;

/**
 * The shop's web pages.
 */
public class WebViewShopActivity extends WebViewActivity {

    //加载网络界面
    public static void forwardWeb(Context context, String url) {
        open(context, WebViewShopActivity.class, url);
    }

    //打开完整的网址
    public static void forwardWebAllURL(Context context, String url) {
        open(context, WebViewShopActivity.class, url);
    }

    //余额使用页, 带上余额类型
    public static void personalBalanceForward(Context context, int type, String url) {
        // The type goes after the login data, e.g. "…?lang=zh&uid=5&token=abc&type=2".
        open(context, WebViewShopActivity.class, withLogin(url) + "&type=" + type);
    }

    //需要登录信息的页面, 带上 uid 与 token
    public static void personalAuthForward(Context context, String url) {
        open(context, WebViewShopActivity.class, withLogin(url));
    }

    @Override
    protected void addJavascriptInterface() {
        mWebView.addJavascriptInterface(new JsPay(mWebView, this, this, getSupportFragmentManager()), "JsPay");
    }
}
