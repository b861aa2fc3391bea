/*
 * Shows the same type "1" income list as MiLiViewHolder, but only its first page. It uses the
 * CommonRefreshView from the layout just for its inner RecyclerView, so refresh, paging and the
 * empty layout are not used. The list is fetched on every resume and every time the holder is
 * shown.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.PacketMoneyAdapter;
import cm.mbdsp.main.bean.MoneyBean;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;

public class MiLiViewHolderCopy extends AbsMainViewHolder {
    private RecyclerView rv_mi_li;
    private PacketMoneyAdapter moneyAdapter;

    public MiLiViewHolderCopy(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mi_li;
    }

    @Override
    public void init() {
        // Takes only the inner RecyclerView; no DataHelper is set, so the refresh view itself
        // never loads.
        rv_mi_li = ((CommonRefreshView) findViewById(R.id.rv_mi_li)).getRecyclerView();
        rv_mi_li.setLayoutManager(new LinearLayoutManager(mContext));

        moneyAdapter = new PacketMoneyAdapter(mContext);
        rv_mi_li.setAdapter(moneyAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        getMiLiList();
    }

    private void getMiLiList() {
        // Always asks for page 1, so records past the first page are never shown.
        MainHttpUtil.getIncomeDetail("1", CommonAppConfig.getInstance().getUid(), 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 updates the list; any other code keeps what is already shown.
                if (code == 0) {
                    moneyAdapter.refreshData(JSON.parseArray(info[0], MoneyBean.class));
                }
            }
        });
    }


    /**
     * A fetch also runs each time the holder becomes visible, on top of the one in onResume.
     */
    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            getMiLiList();
        }
    }

}
