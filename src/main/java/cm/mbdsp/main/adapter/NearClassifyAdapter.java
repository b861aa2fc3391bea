/*
 * Shows selectable labels with an image above each name and toggles their selection on tap.
 * setData copies a non-empty list into mList. Each bind loads the image asynchronously, sets the
 * text and selected state, and attaches a click handler. That handler updates the view, mList and
 * MyChannelsActivity.nearClassifyList at the same index, so the shared list must hold the same
 * items in the same order.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cm.mbdsp.common.custom.DrawableTextView;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.activity.MyChannelsActivity;
import cm.mbdsp.main.bean.LinkLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Label picker that allows at most 4 labels at once; selectedCount holds the running count.
 */
public class NearClassifyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LinkLabelBean> mList;
    private final int CONTENT_WITH_IMG = 101;
    /**
     * Starts at zero; setData does not recount it from the incoming items' isSelect flags.
     */
    private int selectedCount=0;

    public NearClassifyAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    public void setData(List<LinkLabelBean> list) {
        // A null or empty list is ignored, leaving the current items shown.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied;
        // the row gets default layout params from the RecyclerView.
        return new ContentWithImgHolder(LayoutInflater.from(context).inflate(R.layout.item_select_with_img, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ContentWithImgHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
            // Every row uses the same view type, so every holder is a ContentWithImgHolder.
            return CONTENT_WITH_IMG;
    }

    class ContentWithImgHolder extends RecyclerView.ViewHolder {
        private DrawableTextView tv_with_img;
        private LinearLayout ll_with_img;

        public ContentWithImgHolder(View inflate) {
            super(inflate);
            tv_with_img = inflate.findViewById(R.id.tv_with_img);
            ll_with_img = inflate.findViewById(R.id.ll_with_img);
        }

        public void setData(final int position) {
            // The image arrives through a callback after loading, so the top drawable may be set
            // after the text and selection state.
            ImgLoader.displayDrawable(context, mList.get(position).getImg(), new ImgLoader.DrawableCallback() {
                @Override
                public void callback(Drawable drawable) {
                    tv_with_img.setTopDrawable(drawable);
                }
            });
            tv_with_img.setText(mList.get(position).getName());
            tv_with_img.setSelected(mList.get(position).isSelect());
            ll_with_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a selected label first takes it off the count, so deselecting is not
                    // blocked by the limit. With 4 selected, tapping a selected one drops the
                    // count to 3, passes the check and deselects; tapping an unselected one keeps
                    // the count at 4, fails the check and shows the toast.
                    if (mList.get(position).isSelect()){
                        selectedCount=selectedCount-1;
                    }

                    if (selectedCount<4){
                        // The view's selected state decides between deselecting and selecting;
                        // only a select raises the count again.
                        if(tv_with_img.isSelected()){
                                tv_with_img.setSelected(false);
                                MyChannelsActivity.nearClassifyList.get(position).setSelect(false);
                                mList.get(position).setSelect(false);
                            } else {
                                selectedCount=selectedCount+1;
                                tv_with_img.setSelected(true);
                                MyChannelsActivity.nearClassifyList.get(position).setSelect(true);
                                mList.get(position).setSelect(true);
                            }
                    } else {
                        ToastUtil.show("最多只能选择4个标签");
                    }

                }
            });
        }
    }

}
