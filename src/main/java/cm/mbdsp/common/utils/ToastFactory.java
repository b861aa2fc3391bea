/*
 * Keeps at most one toast from this instance on screen. A new call cancels the previous toast,
 * shows the new text, and posts a cancel on the main-thread handler after the given number of
 * milliseconds.
 */
package cm.mbdsp.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows one toast at a time for a chosen time: a new text replaces the one shown.
 */
public class ToastFactory {
    private static ToastFactory sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    private ToastFactory(Context context) {
        // Keeps the application context, so the shared instance does not hold on to an activity.
        // The context from the first caller is the one kept.
        mContext = context.getApplicationContext();
    }

    public static ToastFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToastFactory(context);
        }
        return sInstance;
    }

    /**
     * duration in ms
     */
    public void makeTextShow(String text, long duration) {
        // Cancels the earlier toast so the new one appears at once instead of waiting behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        // LENGTH_LONG sets the longest time the toast can show. The delayed cancel below can only
        // end it sooner.
        final Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
        mToast = toast;
        toast.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancels the toast captured for this call, not mToast, so an older timer never
                // cuts off a newer toast.
                toast.cancel();
            }
        }, duration);
    }
}
