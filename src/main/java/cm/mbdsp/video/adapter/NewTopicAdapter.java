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
 * Topic rows that a tap selects or unselects; NewTopicActivity reads the selection from the beans.
 */
public class NewTopicAdapter extends RefreshAdapter<SelectTopicBean> {

    public NewTopicAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_pick_topic, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SelectTopicBean bean = mList.get(position);
        final TextView textView = (TextView) holder.itemView;
        textView.setText("#" + bean.getName());
        textView.setSelected(bean.isSelect());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.isSelect());
                textView.setSelected(bean.isSelect());
            }
        });
    }
}
