/*
 * Collects the order values in its constructor. pay then builds and signs the order string on the
 * calling thread and runs Alipay's PayTask on a new thread, because payV2 blocks until the payment
 * finishes. The callback may be set at any time before the result is posted back.
 */
package cm.mbdsp.common.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import cm.mbdsp.common.pay.PayCallback;

/**
 * Alipay payment of a member package with its gift and receiver: the signed order goes to PayTask on a
 * worker thread, and the callback hears on the main thread whether it was paid (resultStatus 9000).
 */
public class AliPayBuilder {

    private final Activity mActivity;
    private final String mPartner;
    private final String mSellerId;
    private final String mPrivateKey;
    private final String mSubject;
    private final String mMoney;
    private final String mPassback;
    private PayCallback mPayCallback;

    public AliPayBuilder(Activity activity, String partner, String sellerId, String privateKey, String packetId,
                         String packetName, String money, String giftId, String name, String mobile,
                         String administrative, String address) {
        mActivity = activity;
        mPartner = partner;
        mSellerId = sellerId;
        mPrivateKey = privateKey;
        mSubject = packetName;
        mMoney = money;
        // Values are joined as they are, e.g. packetId 3 and giftId 5 give
        // packetid=3&giftid=5&receiver_name=...; the text is then sent as passback_params.
        mPassback = "packetid=" + packetId + "&giftid=" + giftId + "&receiver_name=" + name + "&receiver_mobile=" + mobile
                + "&receiver_administrative=" + administrative + "&receiver_address=" + address;
    }

    public void setPayCallback(PayCallback callback) {
        mPayCallback = callback;
    }

    public void pay() {
        JSONObject biz = new JSONObject();
        biz.put("seller_id", mSellerId);
        biz.put("subject", mSubject);
        biz.put("total_amount", mMoney);
        biz.put("passback_params", mPassback);
        // Signing happens here, before the thread starts; a bad key gives an empty sign rather
        // than an exception.
        final String orderInfo = OrderInfoUtil2_0.buildSignedOrder(mPartner, mPrivateKey, biz);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks while Alipay's payment screen is open, which is why it runs on this
                // thread and not on the main thread.
                final PayResult result = new PayResult(new PayTask(mActivity).payV2(orderInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when the result is delivered, so one set after pay
                        // still hears it; with no callback set, the result is dropped.
                        if (mPayCallback == null) {
                            return;
                        }
                        // Any status other than 9000 counts as failed, including the null status
                        // that comes from a null result map.
                        if ("9000".equals(result.getResultStatus())) {
                            mPayCallback.onSuccess();
                        } else {
                            mPayCallback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
