/*
 * Quiz option list: each row shows the option letter and its text, and the row at mSelect gets the
 * selected icon.
 */
package cm.mbdsp.video.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.AnswerBean;

/**
 * The options of a video quiz; the one chosen with setDefSelect is marked.
 */
public class SelectAnswerAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {
    /**
     * -1 marks no option, since no layout position equals it.
     */
    private int mSelect = -1;

    public SelectAnswerAdapter() {
        super(R.layout.item_select_answer);
    }

    public void setDefSelect(int position) {
        mSelect = position;
        // All rows are redrawn, so the old mark is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerBean item) {
        helper.setText(R.id.tv_select, item.getSelect());
        helper.setText(R.id.tv_answer, item.getAnswer());
        ImageView img = helper.getView(R.id.img_select);
        img.setImageResource(helper.getLayoutPosition() == mSelect ? R.mipmap.icon_selected : R.mipmap.icon_unselect);
    }
}
