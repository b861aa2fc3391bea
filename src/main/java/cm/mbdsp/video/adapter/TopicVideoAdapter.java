/*
 * Grid adapter with one fixed header followed by video cells. Adapter position 0 is the header,
 * and video i sits at adapter position i + 1, so counts, inserts and binding all shift by one.
 * Each cell stores its list index as its tag, and the shared click listener reads it back to
 * report the video.
 */
package cm.mbdsp.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.VideoBean;

/**
 * 话题页的列表: the topic header (view type -1) at position 0, then a cell per video with its cover and
 * likes. The listener gets a video's index in the list, without the header.
 */
public class TopicVideoAdapter extends RefreshAdapter<VideoBean> {

    private static final int HEAD = -1;
    /**
     * One header view, inflated once in the constructor and reused for the header row; getHeadView
     * hands it out for filling.
     */
    private final View mHeadView;

    public TopicVideoAdapter(Context context) {
        super(context);
        // Inflated without a parent, it gets no layout params, so they are set just below to span
        // the full width.
        mHeadView = mInflater.inflate(R.layout.view_topic_head, null, false);
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the list index stored in setData, not the adapter position.
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };

    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public int getItemCount() {
        // One more than the number of videos, so an empty list still shows the header.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEAD : 0;
    }

    /**
     * 追加的视频排在头部之后
     */
    @Override
    public void insertList(List<VideoBean> list) {
        if (list != null && list.size() > 0) {
            // For example, with 5 videos at adapter positions 1 to 5, new ones are inserted from
            // position 6.
            int p = mList.size() + 1;
            mList.addAll(list);
            notifyItemRangeInserted(p, list.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEAD) {
            return new RecyclerView.ViewHolder(mHeadView) {
            };
        }
        return new Vh(mInflater.inflate(R.layout.item_topic_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // Adapter position 1 binds mList.get(0); the header needs no binding.
        if (vh instanceof Vh) {
            ((Vh) vh).setData(mList.get(position - 1), position - 1);
        }
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView tv_like_num;

        public Vh(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(VideoBean bean, int position) {
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumbs(), cover);
            tv_like_num.setText(bean.getLikeNum());
        }
    }
}
