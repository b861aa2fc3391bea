package cm.mbdsp.main.views;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.activity.WebViewShopActivity;
import cm.mbdsp.common.bean.ShopBusBean;
import cm.mbdsp.common.utils.JsPay;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.common.utils.WordUtil;
import cm.mbdsp.main.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTaskViewHolder extends AbsMainViewHolder implements View.OnClickListener {


    private ImageView btn_back;
    private TextView titleView;
    /**
     * Compared with the previous history entry's URL when going back; a match finishes the
     * activity instead of stepping back.
     */
    private String mCurrentUrl;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Pending file-input callback from the openFileChooser variants, answered once by
     * processResult and then cleared.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Pending callback from onShowFileChooser, answered once by processResultAndroid5 and then
     * cleared.
     */
    private ValueCallback<Uri[]> mValueCallbackAndroid5;
    /**
     * Request codes passed to startActivityForResult; BusActivityResult switches on them to pick
     * the matching callback.
     */
    private final int CHOOSE = 100;
    private final int CHOOSE_ANDROID_5 = 200;
    private final int REQUEST_CALL_PERMISSION = 300;
    private JsPay jsInterface;
    private ImageView img_close;
    /**
     * Number taken from the last tel: link, kept so it can still be dialled after the asynchronous
     * permission grant.
     */
    private String mPhoneNum;
    /**
     * Activity that starts the pickers and permission requests and is finished when back
     * navigation runs out.
     */
    private Activity activity;

    public MainTaskViewHolder(Context context, ViewGroup parentView, Activity activity) {
        super(context, parentView);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_task;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }


    @Override
    public void init() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.titleView);
        mWebView = (WebView) findViewById(R.id.webView);
        // Casts mContext to both Activity and FragmentActivity, so the holder must be built with a
        // FragmentActivity context or init throws ClassCastException.
        jsInterface = new JsPay(mWebView, mContext, (Activity) mContext, ((FragmentActivity) mContext).getSupportFragmentManager());
        // Page scripts reach the bridge under the global name JsPay; this needs JavaScript to be
        // enabled, which happens further down.
        mWebView.addJavascriptInterface(jsInterface, "JsPay");
        img_close = (ImageView) findViewById(R.id.img_close);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);


        btn_back.setOnClickListener(this);
        img_close.setOnClickListener(this);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("WebViewShopActivityH5-------->" + url);
                if (url.startsWith("copy://")) {
                    String content = url.substring("copy://".length());
                    if (!TextUtils.isEmpty(content)) {
                        copy(content);
                    }
                } else if (url.startsWith("tel:")) {
                    // For tel:123 this stores "123"; dialling waits for the permission check.
                    mPhoneNum = url.substring("tel:".length());
                    requestCallPhonePermission();
                } else {
                    // Every other URL loads in this same WebView, and returning true in all
                    // branches keeps the WebView from handling the link itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so pages with SSL errors never show.
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible while loading and is hidden once progress reaches 100.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            // These openFileChooser variants carry no @Override because they are not in the public
            // WebChromeClient API; all three lead to the same image picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openImageChooserActivity(valueCallback);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                openImageChooserActivity(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openImageChooserActivity(valueCallback);
            }

            // For Android 5.0+
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true means this holder owns the callback and must answer it exactly
                // once, which processResultAndroid5 does when the result arrives.
                mValueCallbackAndroid5 = filePathCallback;
                // The intent comes from the page's own file-input settings, so accepted types
                // follow the page rather than the image-only picker used before Android 5.
                Intent intent = fileChooserParams.createIntent();
                MainTaskViewHolder.this.activity.startActivityForResult(intent, CHOOSE_ANDROID_5);
                return true;
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setBackgroundColor(ContextCompat.getColor(mContext, cm.mbdsp.common.R.color.background));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages loaded over HTTPS may not pull in HTTP resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        String ua = mWebView.getSettings().getUserAgentString();
        // Appends a marker to the default user-agent so the served pages can tell they run inside
        // this app.
        mWebView.getSettings().setUserAgentString(ua + " yzcard 1.0");
        mWebView.loadUrl("https://www.baidu.com/");
        // This listener replaces the one registered earlier with this, so the close button is
        // handled here and never by onClick.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canGoBack()) {
                    WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
                    // Reads the entry just before the current one, or the current entry when
                    // already at index 0; for example index 3 reads entry 2.
                    WebHistoryItem currentItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() > 0
                            ? webBackForwardList.getCurrentIndex() - 1 : webBackForwardList.getCurrentIndex());
                    if (currentItem != null) {
                        activity.finish();
                    } else {
                        mWebView.goBack();
                    }
                } else {
                    activity.finish();
                }
            }
        });
    }

    public void onKeyDownChild(int keyCode, KeyEvent event) {

    }

    /**
     * Back-key handler; the caller must invoke it, since the holder is not an Activity. It returns
     * true whenever it handled the back key and false for any other key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                // Switching to cache-first before going back lets the earlier page come from cache
                // instead of reloading from the network.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
                WebHistoryItem currentItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()>0
                        ?webBackForwardList.getCurrentIndex()-1:webBackForwardList.getCurrentIndex());
                // If the previous entry's URL equals mCurrentUrl, going back would only return to
                // that page, so the activity is closed instead.
                if (currentItem!=null&&TextUtils.equals(currentItem.getUrl(),mCurrentUrl)){
                    activity.finish();
                }else{
                    mWebView.goBack();
                }
                return true;
            } else {
                activity.finish();
                return true;
            }
        }
        return false;
    }

    private void openImageChooserActivity(ValueCallback<Uri> valueCallback) {
        mValueCallback = valueCallback;
        Intent intent = new Intent();
        // Below KitKat the generic content picker is used; from KitKat on the gallery is queried
        // directly through the external images URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        // Result arrives with request code CHOOSE and reaches processResult through
        // BusActivityResult.
        MainTaskViewHolder.this.activity.startActivityForResult(Intent.createChooser(intent, WordUtil.getString(cm.mbdsp.common.R.string.choose_flie)), CHOOSE);
    }

    /**
     * Receives activity results relayed as ShopBusBean events on the main thread; other request
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BusActivityResult(ShopBusBean shopBusBean) {
        switch (shopBusBean.getRecode()) {
            case CHOOSE:
                processResult(shopBusBean.getResult(), shopBusBean.getMsg());
                break;
            case CHOOSE_ANDROID_5:
                processResultAndroid5(shopBusBean.getResult(), shopBusBean.getMsg());
                break;
        }
    }

    private void processResult(int resultCode, Intent intent) {
        if (mValueCallback != null) {
            // Cancelled or empty results still answer the callback with null, so the page's file
            // input is not left waiting and can be used again.
            if (resultCode == activity.RESULT_OK && intent != null) {
                mValueCallback.onReceiveValue(intent.getData());
            } else {
                mValueCallback.onReceiveValue(null);
            }
            // Clearing the field means a second result for the same request delivers nothing.
            mValueCallback = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void processResultAndroid5(int resultCode, Intent intent) {
        if (mValueCallbackAndroid5 != null) {
            if (resultCode == activity.RESULT_OK && intent != null) {
                // parseResult turns the returned intent into the Uri array the WebView expects.
                mValueCallbackAndroid5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            } else {
                mValueCallbackAndroid5.onReceiveValue(null);
            }
            mValueCallbackAndroid5 = null;
        }
    }


    protected boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    /**
     * Back-button handler for the title bar; it follows the same steps as onKeyDown without the
     * cache-mode change.
     */
    public void onBackPressed() {
        if (canGoBack()) {
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
            WebHistoryItem currentItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()>0
                    ?webBackForwardList.getCurrentIndex()-1:webBackForwardList.getCurrentIndex());
            if (currentItem!=null&&TextUtils.equals(currentItem.getUrl(),mCurrentUrl)){
                activity.finish();
            }else{
                mWebView.goBack();
            }
        } else {
            activity.finish();
        }
    }

    private boolean isNeedExitActivity() {
        boolean flag = false;
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url) && (url.contains("g=Appapi&m=Auth&a=success") || url.contains("g=Appapi&m=Family&a=home"))) {
                flag = true;
            }
        }
        return flag;
    }


    //从本应用打开
    public static void forward(Context context, String url) {
        url += "&uid=" + CommonAppConfig.getInstance().getUid();
        url += "&token=" + CommonAppConfig.getInstance().getToken();
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //调用外部浏览器打开, 只带 uid: token 不交给外部浏览器
    public static void jumpOutWebWith(Context context, String url) {
        url += "&uid=" + CommonAppConfig.getInstance().getUid();
        Uri uri = Uri.parse(url.trim());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            exception.getMessage();
        }
    }

    //加载网络界面
    public static void forwardWeb(Context context, String url) {
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", url);
        L.e("Constants.URL", "url" + url);
        context.startActivity(intent);
    }

    //跳转外部浏览器

    public static void jumpOutWeb(Context context, String url) {
        // A null URL is ignored; leading and trailing spaces are trimmed before parsing.
        if (url != null) {
            Uri uri = Uri.parse(url.trim());
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                exception.getMessage();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy() so it is no longer in the
            // view tree when it is torn down.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 复制文本
     */
    private void copy(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", content);
        clipboardManager.setPrimaryClip(clipData);
    }

    private void requestCallPhonePermission() {
        // From Android M on CALL_PHONE is granted at runtime; on older versions it was granted at
        // install, so dialling starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // The answer comes back asynchronously through onRequestPermissionsResult, which
                // holds the number in mPhoneNum until then.
                activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            } else {
                forwardCallPhone();
            }
        } else {
            forwardCallPhone();
        }
    }

    /**
     * Public so the host activity can forward its permission callback here; only
     * REQUEST_CALL_PERMISSION is handled.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                forwardCallPhone();
            } else {
                ToastUtil.show(R.string.permission_call_refused);
            }
        }
    }

    private void forwardCallPhone() {
        if (!TextUtils.isEmpty(mPhoneNum)) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
