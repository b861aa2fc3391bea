/*
 * Lists member packages by name and marks as selected the row whose layout position equals
 * defItem.
 */
package cm.mbdsp.main.adapter;

import cm.mbdsp.common.bean.VipCenterBean;
import cm.mbdsp.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The member packages; the chosen one (setDefSelect) shows as selected.
 */
public class VipTypeAdapter extends BaseQuickAdapter<VipCenterBean, BaseViewHolder> {
    /**
     * -1 means no package is chosen, since no layout position is -1.
     */
    private int defItem = -1;

    public VipTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean item) {
        helper.setText(R.id.tv_vip_type, item.getName());
        // The row's current layout position is compared at bind time.
        helper.getView(R.id.tv_vip_type).setSelected(helper.getLayoutPosition() == defItem);
    }

    /**
     * 设置选中的套餐
     */
    public void setDefSelect(int position) {
        defItem = position;
        // Every row is rebound, so both the old and the new choice redraw. A position past the
        // list end leaves no row marked.
        notifyDataSetChanged();
    }
}
