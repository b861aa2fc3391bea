/*
 * List adapter that shows one avatar per user in a video's goods viewer list, filled through
 * setData.
 */
package cm.mbdsp.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.video.R;

/**
 * The avatars of the users who have viewed a video's goods.
 */
public class GoodsSeeAdapter extends RefreshAdapter<UserBean> {

    public GoodsSeeAdapter(Context context) {
        super(context);
    }

    public void setData(List<UserBean> list) {
        // Passes the whole list to RefreshAdapter.refreshData; binding reads the items back from
        // mList.
        refreshData(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough, because the row is a single view with nothing to look
        // up.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_goods_see, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row's root view itself is cast to ImageView, so item_goods_see must have an
        // ImageView as its root.
        ImgLoader.displayAvatar(mContext, mList.get(position).getAvatar(), (ImageView) holder.itemView);
    }
}
