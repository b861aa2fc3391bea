// Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing): no payment is made; every
// call answers resultStatus 6001 (cancelled, unpaid) unless a test has set the next answer. It records the
// last order it was given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sNextResultStatus;
    private static volatile String sLastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call answers with this resultStatus (e.g. "9000" paid). */
    public static void setNextResultForTest(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    public static String getLastOrderInfo() {
        return sLastOrderInfo;
    }

    /** Answers the map keys resultStatus and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // showPayLoading is ignored, and the map has no memo key, which the Alipay SDK's answer
        // also carries.
        sLastOrderInfo = orderInfo;
        String status = sNextResultStatus;
        sNextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("result", "");
        return result;
    }
}
