/*
 * Binds the settings rows of a RecyclerView. Each row shows its name and a second text, picked by
 * the row id from two strings the screen passes in. A tap goes to the item click listener held by
 * RefreshAdapter, with the bean and its position. setCacheString only replaces the stored text, so
 * the caller must rebind the rows for the new size to appear.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.SettingInfoBean;

import java.util.List;

/**
 * The settings rows: the version row (id 4) shows the app version, the clear cache row (id 5) the cache size.
 */
public class SettingInfoAdapter extends RefreshAdapter<SettingInfoBean> {

    /**
     * Shown only on the row with id "4"; every other row gets an empty second text.
     */
    private String mVersion;
    private String mCacheString;

    public SettingInfoAdapter(Context context, List<SettingInfoBean> list, String version, String cacheString) {
        super(context, list);
        mVersion = version;
        mCacheString = cacheString;
    }

    public void setCacheString(String cacheString) {
        mCacheString = cacheString;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new Vh(mInflater.inflate(R.layout.item_setting_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mText;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_setting_name);
            mText = itemView.findViewById(R.id.tv_setting_text);
        }

        void setData(final SettingInfoBean bean, final int position) {
            mName.setText(bean.getName());
            // Ids are compared as strings. Any other id, or a null id, yields "", which also
            // clears text left on a recycled view.
            mText.setText("4".equals(bean.getId()) ? mVersion : "5".equals(bean.getId()) ? mCacheString : "");
            // A new listener is set on each bind, so a tap reports the bean and position of this
            // bind, not those of a row the view held before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }
}
