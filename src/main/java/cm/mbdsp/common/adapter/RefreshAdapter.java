/*
 * Base adapter that keeps the rows in one list. refreshData replaces that list and insertList
 * appends to it, each notifying the RecyclerView of the change, while subclasses bind the rows.
 */
package cm.mbdsp.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import cm.mbdsp.common.interfaces.OnItemClickListener;

/**
 * The adapter of a CommonRefreshView: page 1 replaces the rows, a further page is appended.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter {

    protected Context mContext;
    /**
     * The list passed in is used directly, so it changes along with the adapter.
     */
    protected List<T> mList;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RefreshAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<T> getList() {
        return mList;
    }

    public void refreshData(List<T> list) {
        // Clears first, so null input leaves an empty list rather than stale rows.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        if (list != null && list.size() > 0) {
            // The inserted range starts at the old size, e.g. 10 rows plus 5 new ones notifies
            // positions 10 to 14; null or empty input changes nothing.
            int p = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(p, list.size());
        }
    }
}
