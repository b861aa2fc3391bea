/*
 * Binds packages exactly as VipTypeAdapter, using the row layout the caller passes; the context is
 * not kept.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;

/**
 * The member packages of the older VIP center, in its own row layout.
 */
public class VipTypeAdapterCopy extends VipTypeAdapter {

    public VipTypeAdapterCopy(Context context, int layoutResId) {
        super(layoutResId);
    }
}
