/*
 * Adapter for a list of topics, each row a TextView showing the name after a # sign. A tap reports
 * the bean and its current position to mOnItemClickListener.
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
import cm.mbdsp.video.bean.SelectTopicBean;

/**
 * Topic rows; a tap hands the topic to the item click listener.
 */
public class SelectTopicAdapter extends RefreshAdapter<SelectTopicBean> {

    public SelectTopicAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_pick_topic, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // A topic named music shows as #music; the row's root must be a TextView for the cast
        // below.
        final SelectTopicBean bean = mList.get(position);
        ((TextView) holder.itemView).setText("#" + bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so the position is still current if
                    // items have moved since binding.
                    mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }
}
