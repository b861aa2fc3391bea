/*
 * Carries one boolean through EventBus; getMsg returns it boxed as a Boolean.
 */
package cm.mbdsp.main.dialog;

/**
 * refresh task adapter event
 */

public class RefreshTaskAdapterEvent {
    private boolean mMsg;

    public RefreshTaskAdapterEvent(boolean msg) {
        mMsg = msg;
    }

    public Boolean getMsg() {
        return mMsg;
    }
}
