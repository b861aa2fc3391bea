/*
 * Opens a gift detail page in this web view activity. The URL comes from withLogin, with the
 * package id and gift id appended as query parameters.
 */
package cm.mbdsp.main.activity;

import android.content.Context;

import cm.mbdsp.common.activity.WebViewActivity;

/**
 * The page of a member package's gift.
 */
public class GiftWebViewActivity extends WebViewActivity {

    //礼包详情页, 带上登录信息, 套餐 id 与礼包 id
    public static void forwardWeb(Context context, String url, String packetId, String giftId) {
        open(context, GiftWebViewActivity.class, withLogin(url) + "&packetid=" + packetId + "&giftid=" + giftId);
    }
}
