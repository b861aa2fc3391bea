/*
 * Shows selectable price options and highlights a single chosen one. The chosen position lives in
 * defItem, set by setDefSelect, which then rebinds all rows; each bind compares its position with
 * defItem to apply the select or unselect background and text color. Before any position is set,
 * defItem is -1 and no styling is applied beyond the layout's.
 */
package cm.mbdsp.common.adapter;

import android.widget.TextView;

import cm.mbdsp.common.R;
import cm.mbdsp.common.bean.SelectMoneyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectMoneyAdapter  extends BaseQuickAdapter<SelectMoneyBean, BaseViewHolder>{
    private int defItem = -1;

    public SelectMoneyAdapter() {
        super(R.layout.item_select_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMoneyBean bean) {
        helper.setText(R.id.tv_select_money, bean.getPrice());
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView moneyText = holder.itemView.findViewById(R.id.tv_select_money);
        if (defItem != -1) {
            if (defItem == position) {
                // 默认选中效果
                moneyText.setBackgroundResource(R.drawable.classify_select);
                moneyText.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                //默认未选中效果
                moneyText.setBackgroundResource(R.drawable.classify_unselect);
                moneyText.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }
        }
    }
    /**
     * 设置默认选中效果
     */
    public void setDefSelect(int position) {
        // Any index can be stored; one outside the list leaves every row with the unselected
        // styling.
        this.defItem = position;
        notifyDataSetChanged();
    }
}
