/*
 * Binds the gifts of a member package: name, thumbnail and a choose/cancel button whose label and
 * state follow is_selected. The protected constructor lets a subclass swap the row layout while
 * keeping this binding, so that layout needs the same view ids.
 */
package cm.mbdsp.main.adapter;

import cm.mbdsp.common.bean.VipCenterBean;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The gifts of a member package. tv_pay (choose, or cancel a chosen gift) and tv_gift_detail are
 * reported as item-child clicks; a chosen gift shows as selected.
 */
public class VipGiftAdapter extends BaseQuickAdapter<VipCenterBean.GiftListsBean, BaseViewHolder> {

    public VipGiftAdapter() {
        this(R.layout.item_vip_gift);
    }

    protected VipGiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean.GiftListsBean item) {
        // Only the string "1" counts as chosen; null or any other value shows the gift as not
        // chosen.
        boolean selected = "1".equals(item.getIs_selected());
        helper.setText(R.id.tv_gift_name, item.getName())
                .setText(R.id.tv_pay, selected ? "取消" : "选择")
                .addOnClickListener(R.id.tv_pay)
                .addOnClickListener(R.id.tv_gift_detail);
        // Both the row and the button carry the state, and setting them on every bind resets
        // recycled rows.
        helper.itemView.setSelected(selected);
        helper.getView(R.id.tv_pay).setSelected(selected);
        ImgLoader.display(mContext, item.getThumb(), helper.getView(R.id.iv_gift_thumb));
    }
}
