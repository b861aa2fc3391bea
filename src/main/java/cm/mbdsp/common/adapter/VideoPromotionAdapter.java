/*
 * Lists promotion options by name and highlights one chosen row. setDefSelect stores its position
 * in defItem and rebinds all rows; each bind then gives the matching row the selected background
 * and one text color, and the other rows the unselected background and another text color.
 */
package cm.mbdsp.common.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cm.mbdsp.common.R;
import cm.mbdsp.common.bean.VideoPromotionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoPromotionAdapter extends BaseQuickAdapter<VideoPromotionBean, BaseViewHolder> {
    private int defItem = -1;

    public VideoPromotionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPromotionBean bean) {
        helper.setText(R.id.tv_select_title,bean.getName());
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView selectTitle = holder.itemView.findViewById(R.id.tv_select_title);
        // While defItem is -1 no styling is applied, so rows keep the layout's default look.
        if (defItem != -1) {
            if (defItem == position) {
                selectTitle.setBackgroundResource(R.drawable.bg_item_selected);
                selectTitle.setTextColor(Color.parseColor("#FE2C55"));
            } else {
                selectTitle.setTextColor(Color.parseColor("#111111"));
                selectTitle.setBackgroundResource(R.drawable.bg_item_unselected);
            }
        }
}

    /**
     * 设置默认选中效果
     */
    public void setDefSelect(int position) {
        // An index outside the list styles every row as unselected.
        this.defItem = position;
        notifyDataSetChanged();
    }
}
