/*
 * Comment list adapter: each row shows the writer's name followed by a colon, then the comment
 * text, bound from a CommentBean.
 */
package cm.mbdsp.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.CommentBean;

/**
 * The rows of the comment window: writer and text of each comment.
 */
public class VideoCommentAdapter extends RefreshAdapter<CommentBean> {

    public VideoCommentAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the item_zan_detail layout, which must hold tv_name and tv_comment.
        return new Vh(mInflater.inflate(R.layout.item_zan_detail, parent, false));
    }

    /**
     * Every row can be cast to Vh, since onCreateViewHolder creates only Vh.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_comment;

        public Vh(View itemView) {
            super(itemView);
            // The views are found once per holder, not on every bind.
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_comment = itemView.findViewById(R.id.tv_comment);
        }

        void setData(CommentBean bean) {
            // A full-width colon follows the name; for example, abc becomes abc：.
            tv_name.setText(bean.getName() + "：");
            tv_comment.setText(bean.getContent());
        }
    }
}
