/*
 * Carries an activity result's request code, result code and Intent data, all set once in the
 * constructor with no setters.
 */
package cm.mbdsp.common.bean;

import android.content.Intent;

/**
 * An activity result handed to the page that asked for it: request code, result code and data.
 */
public class ShopBusBean {
    /**
     * recode is the request code, returned by getRecode.
     */
    private int recode;
    private int result;
    private Intent msg;

    public ShopBusBean(int recode, int result, Intent msg) {
        this.recode = recode;
        this.result = result;
        this.msg = msg;
    }

    public int getRecode() {
        return recode;
    }

    public int getResult() {
        return result;
    }

    public Intent getMsg() {
        return msg;
    }
}
