/*
 * Holds an app id and an order string, hands them to WXPay.pay and reports its boolean answer
 * through PayCallback in the same call; the Context arguments are not kept. The package
 * constructor fills the order string up front, while wx_H5_Pay overwrites it with sn=... and then
 * pays.
 */
package cm.mbdsp.common.pay.wx;

import android.content.Context;

import com.tencent.mm.opensdk.WXPay;

import cm.mbdsp.common.pay.PayCallback;

/**
 * WeChat payment: a web order (wx_H5_Pay) or a member package with its gift and receiver (pay).
 */
public class WxPayBuilder {

    private final String mAppId;
    /**
     * Stays null after the two-argument constructor until wx_H5_Pay sets it, so pay must not be
     * called alone on such a builder.
     */
    private String mOrderInfo;
    private PayCallback mPayCallback;

    public WxPayBuilder(Context context, String appId) {
        mAppId = appId;
    }

    public WxPayBuilder(Context context, String appId, String packetId, String giftId, String name, String mobile,
                        String administrative, String address, String extra) {
        this(context, appId);
        // The same unencoded key=value form as the Alipay passback, with an extra field appended
        // at the end.
        mOrderInfo = "packetid=" + packetId + "&giftid=" + giftId + "&receiver_name=" + name + "&receiver_mobile=" + mobile
                + "&receiver_administrative=" + administrative + "&receiver_address=" + address + "&extra=" + extra;
    }

    public void setPayCallback(PayCallback callback) {
        mPayCallback = callback;
    }

    /**
     * 网页订单的微信支付, sn 为订单号
     */
    public void wx_H5_Pay(String sn) {
        // Replaces any order string that the constructor set.
        mOrderInfo = "sn=" + sn;
        pay();
    }

    public void pay() {
        // The callback runs right after this, on the caller's thread.
        boolean paid = WXPay.pay(mAppId, mOrderInfo);
        if (mPayCallback != null) {
            if (paid) {
                mPayCallback.onSuccess();
            } else {
                mPayCallback.onFailed();
            }
        }
    }
}
