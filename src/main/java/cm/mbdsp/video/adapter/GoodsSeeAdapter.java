package cm.mbdsp.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.video.R;

/**
 * The avatars of the users who have viewed a video's goods.
 */
public class GoodsSeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<UserBean> mList = new ArrayList<>();

    public GoodsSeeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<UserBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_see, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImgLoader.displayAvatar(mContext, mList.get(position).getAvatar(), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
