/*
 * Opens pages either in this screen's WebView or in an outside browser. The static helpers build
 * the url and start the chosen screen class with it under Constants.URL. main() reads the url
 * back, enables JavaScript and DOM storage, and mirrors the page title into the title bar. It then
 * lets a subclass add a JavaScript interface before loading the page.
 */
package cm.mbdsp.common.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.Constants;
import cm.mbdsp.common.R;

/**
 * Shows a web page inside the app.
 */
public class WebViewActivity extends AbsActivity {

    protected WebView mWebView;

    //从本应用打开, 带上 uid 与 token
    public static void forward(Context context, String url) {
        open(context, WebViewActivity.class, withLogin(url));
    }

    //加载网络界面
    public static void forwardWeb(Context context, String url) {
        open(context, WebViewActivity.class, url);
    }

    //调用外部浏览器打开, 只带 uid: token 不交给外部浏览器
    public static void jumpOutWebWith(Context context, String url) {
        // Appends only uid; like withLogin, it assumes the url already has a query string.
        jumpOutWeb(context, url + "&uid=" + CommonAppConfig.getInstance().getUid());
    }

    //跳转外部浏览器
    public static void jumpOutWeb(Context context, String url) {
        if (url != null) {
            try {
                // The url is trimmed before parsing; NEW_TASK lets a context that is not an
                // activity start the browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                exception.getMessage();
            }
        }
    }

    protected static String withLogin(String url) {
        // Appends with "&", so the url must already carry a query, e.g. "…/about?lang=zh" becomes
        // "…/about?lang=zh&uid=5&token=abc"; a null uid or token is concatenated as the text
        // "null".
        return url + "&uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken();
    }

    protected static void open(Context context, Class<?> activity, String url) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(Constants.URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void main() {
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        // Runs before loadUrl so the page's first scripts can already see the interface.
        addJavascriptInterface();
        mWebView.loadUrl(getIntent().getStringExtra(Constants.URL));
    }

    /**
     * 加载网址之前给网页加上 JS 接口
     */
    protected void addJavascriptInterface() {
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the screen closes only when no history is left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
