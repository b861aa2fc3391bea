/*
 * Shows options from CloseChatBean content in tv_sex_age and highlights one chosen row.
 * setDefSelect stores the position and refreshes all rows, and each bind styles the row at that
 * position with the select background and red text, and every other row with the unselect
 * background and grey text.
 */
package cm.mbdsp.common.adapter;

import android.widget.TextView;

import cm.mbdsp.common.R;
import cm.mbdsp.common.bean.CloseChatBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectSexAdapter extends BaseQuickAdapter<CloseChatBean, BaseViewHolder> {
    private int defItem = -1;

    public SelectSexAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloseChatBean bean) {
        helper.setText(R.id.tv_sex_age,bean.getContent());
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView word = holder.itemView.findViewById(R.id.tv_sex_age);
        // -1 means no choice yet, so bound rows keep the styling from the layout and convert.
        if (defItem != -1) {
            if (defItem == position) {
                // 默认选中效果
                word.setBackgroundResource(R.drawable.classify_select);
                word.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                //默认未选中效果
                word.setBackgroundResource(R.drawable.classify_unselect);
                word.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }
        }
    }
    /**
     * 设置默认选中效果
     */
    public void setDefSelect(int position) {
        this. defItem = position;
        notifyDataSetChanged();
    }
}
