package cm.mbdsp.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.mbdsp.common.R;
import cm.mbdsp.common.bean.ClassifyBean;
import cm.mbdsp.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select tag list capped at four selections. selectedCount counts the tags selected through taps
 * here; it starts at 0 and changes only in the click handler below.
 */
public class ClassifyNearAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ClassifyBean> mList;
    private int selectedCount = 0;

    public ClassifyNearAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored, so the items already shown stay in place.
     */
    public void setData(List<ClassifyBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ClassifyViewHolder) holder).setData(position);
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_select_classify);
        }

        public void setData(int position) {
            textView.setText(mList.get(position).getName());
            textView.setSelected(mList.get(position).isSelect());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count drops before the cap check so that a selected tag can still be
                    // unselected at the limit. With 4 selected, selectedCount falls to 3 and the tap clears
                    // it.
                    if (mList.get(position).isSelect()) {
                        selectedCount--;
                    }
                    // With selectedCount at 4, tapping an unselected tag only shows the toast and changes
                    // nothing.
                    if (selectedCount < 4) {
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            mList.get(position).setSelect(false);
                        } else {
                            selectedCount++;
                            textView.setSelected(true);
                            mList.get(position).setSelect(true);
                        }

                    }else{
                        ToastUtil.show("最多只能选择4个标签");
                    }
                }
            });
        }
    }
}
