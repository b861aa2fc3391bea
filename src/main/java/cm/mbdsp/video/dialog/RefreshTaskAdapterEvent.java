/*
 * Carries one boolean flag set at construction; getMsg returns it boxed.
 */
package cm.mbdsp.video.dialog;

public class RefreshTaskAdapterEvent {

    private boolean mMsg;

    public RefreshTaskAdapterEvent(boolean msg) {
        mMsg = msg;
    }

    public Boolean getMsg() {
        return mMsg;
    }
}
