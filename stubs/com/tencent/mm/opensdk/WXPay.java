// Stands in for the WeChat pay SDK call (billing, not part of this build): every payment answers
// unpaid, except where a test's own call set the next answer paid.
package com.tencent.mm.opensdk;

public final class WXPay {

    private static boolean sNextPaid;

    private WXPay() {
    }

    /**
     * Test hook: the next payment answers paid.
     */
    public static void setNextResultForTest(boolean paid) {
        sNextPaid = paid;
    }

    /**
     * Pays the order with the app's WeChat app id; true when paid.
     */
    public static boolean pay(String appId, String orderInfo) {
        // Both arguments are ignored; WeChat's SDK reports a payment's result later, not as a
        // return value.
        boolean paid = sNextPaid;
        sNextPaid = false;
        return paid;
    }
}
