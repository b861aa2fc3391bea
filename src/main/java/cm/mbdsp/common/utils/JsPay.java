/*
 * Bridges JavaScript in a WebView to native Android features. The page calls the
 * @JavascriptInterface methods to start Alipay or WeChat payments, share links or images through
 * MobShareUtil, save a remote image, or open native screens via RouteUtil. Payments take two
 * steps: a CommonHttpUtil request supplies the order data, then the payment SDK runs and its
 * outcome is reported back to the page by posting a javascript: call (aliPayReturn or
 * wechatPayReturn) on mWebView. mOrderSn keeps the order number from the latest aliPay or
 * wechatPay call until that report. Downloaded images pass from a worker thread to mhandler
 * through the shared bitmap field.
 */
package cm.mbdsp.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.R;
import cm.mbdsp.common.bean.HtmlShareBean;
import cm.mbdsp.common.dialog.CommonDialogFragment;
import cm.mbdsp.common.dialog.CommonShareDialogFragment;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.mob.MobShareUtil;
import cm.mbdsp.common.mob.ShareData;
import cm.mbdsp.common.pay.PayCallback;
import cm.mbdsp.common.pay.ali.PayResult;
import cm.mbdsp.common.pay.wx.WxPayBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class JsPay {
    /**
     * Storage permissions that lacksPermissions checks together and imageShare requests as one
     * group.
     */
    public static String[] permissionsREAD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Target for the pay-result javascript: calls, which are always loaded through post so they
     * run on the WebView's thread.
     */
    private WebView mWebView;
    private Context context;
    private Activity activity;
    protected ProcessResultUtil mProcessResultUtil;
    private static final int SDK_PAY_FLAG = 2;
    /**
     * Signed Alipay order string that loadData sets and the worker thread in invokeAliPay2_0
     * reads.
     */
    private String mPayInfo;
    private String mWxAppID;
    /**
     * Created on the first share and reused for every later one.
     */
    private MobShareUtil mMobShareUtil;
    /**
     * Order number of the most recent aliPay or wechatPay call. A second call before the first
     * result arrives replaces it, so the later number is the one reported.
     */
    private String mOrderSn;

    FragmentManager mFragmentManager;

    public JsPay(WebView webView, Context context, Activity activity, FragmentManager fragmentManager) {
        mWebView = webView;
        this.context = context;
        this.activity = activity;
        mFragmentManager = fragmentManager;
    }

    /**
     * Opens the invitation progress screen and takes no data from the page.
     */
    @JavascriptInterface
    public void htmlProgress() {
        RouteUtil.forwardInvitationProgressActivity();

    }

    /**
     * Expects JSON with a codeImg URL. When storage permission is granted, the image is fetched on
     * a new thread and stored in bitmap, then message 1 tells mhandler to save it. Without
     * permission nothing more happens here.
     */
    @JavascriptInterface
    public void htmlAlbum(String json) {
        JSONObject obj = JSON.parseObject(json);

        String imgUrl = obj.getString("codeImg");
        boolean granted = ViewToImgUtil.verifyStoragePermissions(context);
        if (granted) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bitmap = BitmapUtil.getInstance().getBitmap(imgUrl);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = "share";
                    mhandler.sendMessage(msg);
                }
            }).start();
        }

    }

    /**
     * Parses the page's JSON into HtmlShareBean, then shares it directly or through the chooser.
     */
    @JavascriptInterface
    public void htmlShare(String json) {
        Log.e("JsPay", json);
        HtmlShareBean htmlShareBean = JSON.parseObject(json, HtmlShareBean.class);
        shareThirdUrl(htmlShareBean);
    }

    /**
     * 分享链接
     */
    private void shareThirdUrl(HtmlShareBean htmlShareBean) {
        // Maps shareStatus to a MobShareUtil platform: weChat gives wx and qq gives qq, while
        // moreShare opens the chooser instead. Any other status goes on with the empty platform.
        String platform = "";
        String status = htmlShareBean.getShareStatus();
        if (status.equals("weChat")) {
            platform = "wx";
        } else if (status.equals("qq")) {
            platform = "qq";
        } else if (status.equals("moreShare")) {
            openMobShareWindow(htmlShareBean);
            return;
        }
        ShareData data = new ShareData();
        data.setTitle(htmlShareBean.getShareTitle());
        data.setDes(htmlShareBean.getShareContent());
        // The share path is appended after a slash and followed by &mid=, so it must already carry
        // a query string. For example, shareUrl "goods?id=5" yields
        // HOST_SHOP/goods?id=5&mid=<mid>. The same URL also serves as the image URL.
        String webUrl = CommonAppConfig.HOST_SHOP + "/" +htmlShareBean.getShareUrl() +"&mid=" + CommonAppConfig.getInstance().getmMid();
        data.setWebUrl(webUrl);
        data.setImgUrl(webUrl);

        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        mMobShareUtil.execute(platform, data, null);
    }


    private void openMobShareWindow(HtmlShareBean htmlShareBean) {
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        // The chooser reports the platform the user picked, and the ShareData is built the same
        // way as in shareThirdUrl.
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String platform) {
                ShareData data = new ShareData();
                data.setTitle(htmlShareBean.getShareTitle());
                data.setDes(htmlShareBean.getShareContent());
                String webUrl = CommonAppConfig.HOST_SHOP + "/" +htmlShareBean.getShareUrl() +"&mid=" + CommonAppConfig.getInstance().getmMid();
                data.setWebUrl(webUrl);
                data.setImgUrl(webUrl);
                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }
                mMobShareUtil.execute(platform, data, null);
            }
        });
        fragment.show(mFragmentManager, "CommonShareDialogFragment");
    }

    @JavascriptInterface
    public void htmlFriend() {
        // Opens the contact list only when the read-contacts check passes; otherwise a toast asks
        // the user to check that permission.
        boolean granted = ViewToImgUtil.verifyReadContactsPermissions(context);
        if (granted) {
            RouteUtil.forwardBookList();
        } else {
            ToastUtil.show("请检查通讯录权限");
        }
    }

    /**
     * Requires the Alipay app to be installed. The order number is stored first so the result
     * handler can echo it to the page.
     */
    @JavascriptInterface
    public void aliPay(String sn, String title) {
        mOrderSn = sn;
        Log.d("JsPay", title + "aliPay: " + sn);
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
        } else {
            loadData(sn, title);
        }
    }

    @JavascriptInterface
    public void alipayUrl(String url) {
        ToastUtil.show(url);
        Log.d("JsPay", "aliPay: " + url);
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
        } else {
            try {
                // Parses an intent: URI, adds the browsable category and clears any explicit
                // component and selector, so the intent is resolved by its action and data rather
                // than by a named target. Parse or launch failures are logged and dropped.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
                L.e("alipay", "start intent = " + intent.toString());
            } catch (Exception e) {
                e.printStackTrace();
                L.e("alipay", "error " + e.getMessage());
            }
        }
    }


    @JavascriptInterface
    public void imageShare(String imageUrl) {
        Log.d("JsPay", "shareUrl11: " + imageUrl);
        // If either storage permission is missing, the permissions are requested with request code
        // 400 and this call ends. Nothing here resumes the share after the grant.
        boolean lacking = lacksPermissions(context);
        if (lacking == false) {
            openShareAndImage(imageUrl);
        } else {
            ToastUtil.show("未获取读写权限");
            ActivityCompat.requestPermissions(activity, permissionsREAD, 400);
        }
    }


    /**
     * Requires WeChat to be installed, and stores the order number for mPayCallback to echo back.
     */
    @JavascriptInterface
    public void wechatPay(String sn, String title) {
        mOrderSn = sn;
        Log.d("JsPay", "wechatPay: " + sn);
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);
        } else {
            wxloadData(sn);
        }

    }

    private static String jsStringContent(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the UTF-8 form-encoded value, or the input unchanged if UTF-8 is unavailable.
     */
    private String urlEncode(String data) {
        String encode = data;
        try {
            encode = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * Receives the WeChat outcome from WxPayBuilder. On success the page's wechatPayReturn gets
     * the escaped order number, status 9000 and a message; a failure sends nothing to the page.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            ToastUtil.show("微信支付成功");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:wechatPayReturn('" + jsStringContent(mOrderSn) + "'," + "'9000'" + "," + "'支付成功'" + ")");
                }
            });
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * Handles the result map that invokeAliPay2_0's worker thread posts under SDK_PAY_FLAG; other
     * message codes are ignored.
     */
    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only status 9000 notifies the page through aliPayReturn. Any other status is
                    // only shown in a toast with the code appended.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:aliPayReturn('" + jsStringContent(mOrderSn) + "'," + "'9000'" + "," + "'支付成功'" + ")");
                            }
                        });
                        ToastUtil.show(activity.getString(R.string.pay_success));
                    } else {
                        ToastUtil.show(activity.getString(R.string.pay_failed) + resultStatus);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Written by the download threads and read by mhandler after message 1; a later download
     * replaces an earlier one.
     */
    Bitmap bitmap = null;

    /**
     * Saves the downloaded bitmap once a worker thread signals with what 1. The obj value is not
     * read, and a failed download (null bitmap) is skipped.
     */
    private Handler mhandler = new Handler() {//创建消息处理器对象
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                L.e("BitmapUtil2");
                //在这里可以进行UI操作
                if (bitmap != null) {
                    L.e("BitmapUtil3");
                    ViewToImgUtil.saveBitmapToSdCardActivity(context, bitmap);
                }
            }
        }
    };

    /**
     * Share chooser for the invite link. The URL is HtmlConfig.SHARE_ID followed by the user's
     * mid, with a fixed title and the user's avatar as the image.
     */
    private void openShareImage() {
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String platform) {
                CommonAppConfig.getInstance().getConfig();
                String webUrl = HtmlConfig.SHARE_ID + CommonAppConfig.getInstance().getmMid();
                L.e("JsPay", "webUrl: " + webUrl);
                ShareData data = new ShareData();
                data.setTitle("美播短视频");
                data.setDes("美播短视频");
                data.setImgUrl(CommonAppConfig.getInstance().getUserBean().getAvatar());
                L.e("JsPay", "webUrl: " + webUrl);
                data.setWebUrl(webUrl);
                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }
                mMobShareUtil.execute(platform, data, null);
            }
        });
        fragment.show(mFragmentManager, "CommonShareDialogFragment");
    }

    /**
     * Fetches the page over the network on the calling thread and returns the text of the first
     * title inside the first head element. Any failure, including a missing title, yields an empty
     * string.
     */
    public static String getWebTitle(String url) {
        String title = "";
        try {
            Document doc = Jsoup.connect(url).get();
            Elements elementsTitle = doc.select("head");
            Elements elements = elementsTitle.get(0).select("title");
            title = elements.get(0).text();
        } catch (Exception e) {
        }
        return title;
    }

    /**
     * Dialog choice 2 downloads the image and saves it through mhandler, and choice 1 opens the
     * invite-link share; other choices do nothing.
     */
    private void openShareAndImage(String share) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setActionListener(new CommonDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String platform) {
                if (platform.equals("2")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            L.e("BitmapUtil1");
                            bitmap = BitmapUtil.getInstance().getBitmap(share);
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = "share";
                            mhandler.sendMessage(msg);
                        }
                    }).start();
                } else if (platform.equals("1")) {
                    openShareImage();
                }

            }
        });
        fragment.show(mFragmentManager, "CommonDialogFragment");
    }


    /**
     * Returns true as soon as any permission in permissionsREAD is denied, stopping at the first
     * one.
     */
    public static boolean lacksPermissions(Context context) {
        boolean lacking = false;
        for (String permission : permissionsREAD) {
            if (lacksPermission(context, permission)) {
                lacking = true;
                break;
            }
        }
        return lacking;

    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 支付宝支付业务：订单号与标题的订单由服务端生成并签名
     */
    private void loadData(final String sn,String title) {
        // Asks the server for signed order info for sn and title. On code 0 the orderinfo field of
        // info[0] becomes mPayInfo and payment starts; any other code does nothing.
        CommonHttpUtil.getAliOrder(sn, title, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mPayInfo = obj.getString("orderinfo");
                    L.e("支付宝订单信息----->" + mPayInfo);
                    invokeAliPay2_0();
                }
            }
        });
    }

    /**
     * 调用支付宝支付【入参app_id】
     */
    private void invokeAliPay2_0() {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the result
        // map to mAliHandler for the UI work.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(mPayInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 微信支付业务
     */
    private void wxloadData(final String sn) {
        // The WeChat app id comes from the wx_appid field of the getBalance response. Only on code
        // 0 is the H5 payment started for sn, with mPayCallback attached.
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mWxAppID = obj.getString("wx_appid");
                    WxPayBuilder wxPayBuilder = new WxPayBuilder(context, mWxAppID);
                    wxPayBuilder.setPayCallback(mPayCallback);
                    wxPayBuilder.wx_H5_Pay(sn);
                }
            }
        });
    }

}
