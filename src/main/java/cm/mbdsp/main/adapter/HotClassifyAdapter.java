/*
 * Shows the hot labels as a list of icon and text items that can be selected. A tap toggles the
 * bean's select flag and the view's selected state, up to 4 selected at once. setData copies the
 * bean references, so selections show up on the caller's beans too.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cm.mbdsp.common.custom.DrawableTextView;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.LinkLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot labels of MyChannelsActivity: at most 4 selected at once; the selection is kept on the beans of
 * the list handed to setData.
 */
public class HotClassifyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LinkLabelBean> mList = new ArrayList<>();
    /**
     * Changed only by the click handler below; setData leaves it as it is.
     */
    private int selectedCount = 0;

    public HotClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LinkLabelBean> list) {
        // A null or empty list is ignored and the current items stay.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the item's root view are not applied.
        return new Vh(LayoutInflater.from(context).inflate(R.layout.item_select_with_img, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        private DrawableTextView tv_with_img;

        Vh(View itemView) {
            super(itemView);
            tv_with_img = itemView.findViewById(R.id.tv_with_img);
        }

        void setData(final int position) {
            final LinkLabelBean bean = mList.get(position);
            // The icon loads asynchronously and is set as the top drawable when the callback runs.
            ImgLoader.displayDrawable(context, bean.getImg(), new ImgLoader.DrawableCallback() {
                @Override
                public void callback(Drawable drawable) {
                    tv_with_img.setTopDrawable(drawable);
                }
            });
            tv_with_img.setText(bean.getName());
            // Selection comes back from the bean on every bind, so a recycled row shows the right
            // state.
            tv_with_img.setSelected(bean.isSelect());
            // A new listener is set on every bind, tied to the bean of this position.
            itemView.findViewById(R.id.ll_with_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean select = !bean.isSelect();
                    // Deselecting is always allowed. With 4 already selected, a fifth tap only
                    // shows the toast and changes nothing.
                    if (select && selectedCount >= 4) {
                        ToastUtil.show("最多只能选择4个标签");
                        return;
                    }
                    selectedCount += select ? 1 : -1;
                    tv_with_img.setSelected(select);
                    bean.setSelect(select);
                }
            });
        }
    }
}
