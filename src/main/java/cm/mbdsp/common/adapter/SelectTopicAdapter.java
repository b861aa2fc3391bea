/*
 * Shows topics as toggleable tags in which the item with id 0 cannot be combined with others. Each
 * tap flips the bound bean's select flag and then, if the row is attached, reports its position to
 * mSelectListener. That listener clears all other items when the id-0 item is tapped and records
 * its index in mCacheIndex, and it clears the recorded item when any other item is tapped. setData
 * replaces the items and resets that index.
 */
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

import java.util.ArrayList;
import java.util.List;

public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.ClassifyViewHolder> {
    private final Context context;
    private final List<ClassifyBean> mList = new ArrayList<>();

    public SelectTopicAdapter(Context context) {
        this.context = context;
    }


    private interface IOnSelectChangeListener {
        /**
         * 选中状态改变回调
         *
         * @param curPos 当前位置
         */
        void onChange(int curPos);
    }

    private final IOnSelectChangeListener mSelectListener = new IOnSelectChangeListener() {
        @Override
        public void onChange(int curPos) {
            if (curPos >= 0 && mList.size() > curPos) {
                // Example with ids [5, 0, 7] and item 0 selected: tapping the id-0 item at index 1
                // clears index 0 and sets mCacheIndex to 1, even when the tap turned index 1 off.
                if (isUnlimited(mList.get(curPos))) {
                    for (int i = 0, sz = mList.size(); i < sz; i++) {
                        if (curPos != i) {
                            mList.get(i).setSelect(false);
                        }
                    }
                    SelectTopicAdapter.this.mCacheIndex = curPos;
                    // All rows are rebound since any of them may have been cleared above.
                    notifyItemRangeChanged(0, mList.size(), "");
                } else {
                    // Then tapping index 2 selects it and clears index 1; the index is not reset,
                    // so later taps clear index 1 again.
                    if (mCacheIndex != -1) {
                        mList.get(mCacheIndex).setSelect(false);
                        notifyItemChanged(mCacheIndex, "");
                    }
                }
            }
        }
    };


    private boolean isUnlimited(ClassifyBean classifyBean) {
        return classifyBean.getId() == 0;
    }

    private int mCacheIndex = -1;

    /**
     * Null or empty input leaves the current items as they are; a cached index would point into
     * the old list, so it is reset.
     */
    public void setData(List<ClassifyBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            mCacheIndex = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ClassifyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The listener is set only while the row is attached; onViewDetachedFromWindow clears it,
        // and a tap on a detached row then changes just its own item.
        holder.iOnSelectChangeListener = mSelectListener;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ClassifyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.iOnSelectChangeListener = null;
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyViewHolder holder, int position) {
        // The bean reference from mList is handed over, so the click writes straight into the
        // adapter's data.
        holder.setData(position, mList.get(position));
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_select_classify);
        }

        private IOnSelectChangeListener iOnSelectChangeListener;

        public void setData(int currentPosition, ClassifyBean classifyBean) {
            textView.setText(classifyBean.getName());
            textView.setSelected(classifyBean.isSelect());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the view before the bean keeps both in step and lets the listener
                    // read the new flag.
                    textView.setSelected(!textView.isSelected());
                    classifyBean.setSelect(textView.isSelected());
                    if (null != iOnSelectChangeListener) {
                        iOnSelectChangeListener.onChange(currentPosition);
                    }
                }
            });
        }

    }
}
