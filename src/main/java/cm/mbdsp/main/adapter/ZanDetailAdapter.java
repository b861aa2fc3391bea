/*
 * Shows each comment as its writer's name followed by a full-width colon, with the text in a
 * separate view.
 */
package cm.mbdsp.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cm.mbdsp.main.R;
import cm.mbdsp.video.bean.CommentBean;

/**
 * The comment previews of a feed card: writer and text.
 */
public class ZanDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * The caller's layout must contain tv_name and tv_comment.
     */
    public ZanDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_name, item.getName() + "：");
        helper.setText(R.id.tv_comment, item.getContent());
    }
}
