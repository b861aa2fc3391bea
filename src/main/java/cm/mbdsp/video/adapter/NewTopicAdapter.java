/*
 * Topic rows that act as toggles. The base class sets the #name text, and this class then replaces
 * the click handling so that a tap flips the bean's select flag.
 */
package cm.mbdsp.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cm.mbdsp.video.bean.SelectTopicBean;

/**
 * Topic rows that a tap selects or unselects; NewTopicActivity reads the selection from the beans.
 */
public class NewTopicAdapter extends SelectTopicAdapter {

    public NewTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener set below replaces the one from the base class, so taps here never reach
        // mOnItemClickListener.
        super.onBindViewHolder(holder, position);
        final SelectTopicBean bean = mList.get(position);
        final TextView textView = (TextView) holder.itemView;
        textView.setSelected(bean.isSelect());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives in the bean, so a recycled row shows the right state when it is
                // bound again.
                bean.setSelect(!bean.isSelect());
                textView.setSelected(bean.isSelect());
            }
        });
    }
}
