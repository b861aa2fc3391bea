/*
 * Hears the outcome of a payment attempt from a pay builder: onSuccess when it was paid, onFailed
 * otherwise.
 */
package cm.mbdsp.common.pay;

public interface PayCallback {
    void onSuccess();

    void onFailed();
}
