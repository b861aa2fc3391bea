// Stands in for JDAddressSelector's chihane.jdaddressselector.BottomDialog: a dialog at the bottom of
// the screen where the user picks province, city, county and street level by level from RegionData.
// The picked levels show as tabs above the list; tapping one goes back to that level. The pick ends
// at the street, or earlier at a place with nothing below it, and is passed to the listener.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {
    private static final int LEVELS = 4;

    /**
     * The places come only from RegionData's short sample list in this stub, while
     * JDAddressSelector reads its regions from the address database bundled with the library.
     */
    private final JSONArray mRegions = JSON.parseArray(RegionData.JSON);
    private final List<JSONObject> mPicked = new ArrayList<>();
    private final LinearLayout mTabs;
    private final ArrayAdapter<String> mListAdapter;
    private JSONArray mShown;
    private OnAddressSelectedListener mListener;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTabs = new LinearLayout(context);
        mTabs.setPadding(padding, padding, padding, padding);
        root.addView(mTabs);
        ListView list = new ListView(context);
        mListAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(mShown.getJSONObject(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 25));
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showLevel(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    /** Shows the places of this level (0 province ... 3 street), dropping the picks at and below it. */
    private void showLevel(int level) {
        while (mPicked.size() > level) {
            mPicked.remove(mPicked.size() - 1);
        }
        mShown = level == 0 ? mRegions : mPicked.get(level - 1).getJSONArray("children");
        mTabs.removeAllViews();
        for (int i = 0; i < mPicked.size(); i++) {
            final int tabLevel = i;
            TextView tab = addTab(mPicked.get(i).getString("name"), Color.DKGRAY);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
        }
        addTab("请选择", Color.rgb(0xE4, 0x39, 0x3C));
        mListAdapter.clear();
        for (int i = 0; i < mShown.size(); i++) {
            mListAdapter.add(mShown.getJSONObject(i).getString("name"));
        }
    }

    private TextView addTab(String text, int color) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setTextColor(color);
        tab.setPadding(0, 0, mTabs.getPaddingLeft(), 0);
        mTabs.addView(tab);
        return tab;
    }

    private void pick(JSONObject place) {
        mPicked.add(place);
        JSONArray children = place.getJSONArray("children");
        if (mPicked.size() < LEVELS && children != null && !children.isEmpty()) {
            showLevel(mPicked.size());
            return;
        }
        Province province = new Province();
        province.name = nameAt(0);
        City city = null;
        County county = null;
        Street street = null;
        if (mPicked.size() > 1) {
            city = new City();
            city.name = nameAt(1);
        }
        if (mPicked.size() > 2) {
            county = new County();
            county.name = nameAt(2);
        }
        if (mPicked.size() > 3) {
            street = new Street();
            street.name = nameAt(3);
        }
        if (mListener != null) {
            mListener.onAddressSelected(province, city, county, street);
        } else {
            dismiss();
        }
    }

    private String nameAt(int level) {
        return mPicked.get(level).getString("name");
    }
}
