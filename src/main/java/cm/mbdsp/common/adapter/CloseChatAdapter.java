/*
 * Lists chat phrases by their content text and marks one chosen row with the selected icon and red
 * text. setDefSelect stores that position and redraws all rows; each bind then styles the matching
 * row as selected and every other row as unselected. While the stored position is -1, rows keep
 * the look given by the layout.
 */
package cm.mbdsp.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.R;
import cm.mbdsp.common.bean.CloseChatBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CloseChatAdapter extends BaseQuickAdapter<CloseChatBean, BaseViewHolder> {
    private int defItem = -1;

    public CloseChatAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloseChatBean bean) {
        helper.setText(R.id.tv_chat_word,bean.getContent());
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Runs the library bind, and through it convert, before the icon and color are set here.
        super.onBindViewHolder(holder, position);
        ImageView img = holder.itemView.findViewById(R.id.img_select);
        TextView word = holder.itemView.findViewById(R.id.tv_chat_word);
        if (defItem != -1) {
            if (defItem == position) {
                // 默认选中效果
                img.setImageResource(R.mipmap.icon_selected);
                word.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                //默认未选中效果
                img.setImageResource(R.mipmap.icon_unselect);
                word.setTextColor(mContext.getResources().getColor(R.color.dialogTextColor));
            }
        }
    }
    /**
     * 设置默认选中效果
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }
}
