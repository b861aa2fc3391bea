/*
 * Reuses VipGiftAdapter's binding with item_vip_gift_copy, which must contain the same view ids.
 */
package cm.mbdsp.main.adapter;

import cm.mbdsp.main.R;

/**
 * The gifts of the older VIP center, as cards in a two-column grid.
 */
public class VipGiftAdapterCopy extends VipGiftAdapter {

    public VipGiftAdapterCopy() {
        super(R.layout.item_vip_gift_copy);
    }
}
