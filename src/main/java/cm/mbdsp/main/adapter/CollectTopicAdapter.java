/*
 * Lists the user's collected topics in a RefreshAdapter, one row per TopicBean. Each row shows the
 * image, the name with a "#" in front, and the number of participants. All rows share one click
 * listener, which reads the row's position from the item view's tag and passes the bean and
 * position to mOnItemClickListener when one is set.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.TopicBean;

/**
 * 收藏的话题: a row per topic with its image, name and participants; a tap goes to the listener.
 */
public class CollectTopicAdapter extends RefreshAdapter<TopicBean> {

    public CollectTopicAdapter(Context context) {
        super(context);
    }

    /**
     * One listener serves every row. Each holder attaches it once, in its constructor.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the position set by setData at the last bind of this row.
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while still
        // using the parent's layout params.
        return new Vh(mInflater.inflate(R.layout.item_collect_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView img_topic;
        TextView tv_topic;
        TextView tv_join_people;

        public Vh(View itemView) {
            super(itemView);
            img_topic = itemView.findViewById(R.id.img_topic);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_join_people = itemView.findViewById(R.id.tv_join_people);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(TopicBean bean, int position) {
            // The position is stored on the item view so that the shared listener can find the
            // bean.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getImg(), img_topic);
            tv_topic.setText("#" + bean.getName());
            tv_join_people.setText(bean.getParticipate_num() + "人参与");
        }
    }
}
