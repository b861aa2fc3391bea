/*
 * Presents a paged, pull-to-refresh history of the logged-in user's records with detail type "1",
 * falling back to view_empty_blue_diamonds_stream when empty. The DataHelper set in init is the
 * only link to the network: it yields one lazily built adapter, requests page p with the current
 * uid, and parses the first response string into MoneyBeans. loadData fetches on first load only,
 * onResume refetches every time, and onDestroy cancels requests tagged getIncomeDetail.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.PacketMoneyAdapter;
import cm.mbdsp.main.bean.MoneyBean;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class AccountBlueDiamondsViewHolder extends AbsMainViewHolder {
    private PacketMoneyAdapter moneyAdapter;
    private CommonRefreshView rv_money;

    public AccountBlueDiamondsViewHolder(Context context, ViewGroup parentView) {
        super(context,parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_money;
    }

    @Override
    public void init() {
        // Both reload methods check this field for null, so they do nothing until init has run.
        rv_money = (CommonRefreshView) findViewById(R.id.rv_money);
        rv_money.setEmptyLayoutId(R.layout.view_empty_blue_diamonds_stream);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        rv_money.setLayoutManager(linearLayoutManager);
        rv_money.setDataHelper(new CommonRefreshView.DataHelper<MoneyBean>() {
            @Override
            public RefreshAdapter<MoneyBean> getAdapter() {
                // Lazy creation; every later call gets the same adapter.
                if(moneyAdapter==null){
                    moneyAdapter = new PacketMoneyAdapter(mContext);
                }
                return moneyAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                //明细
                MainHttpUtil.getIncomeDetail("1", CommonAppConfig.getInstance().getUid(), p, callback);
            }

            @Override
            public List<MoneyBean> processData(String[] info) {
                // Only the first response string is read; an empty info array throws
                // ArrayIndexOutOfBoundsException.
                return JSON.parseArray(info[0], MoneyBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MoneyBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MoneyBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });


    }

    @Override
    public void loadData() {
        // isFirstLoadData makes this the one-time initial fetch.
        if (isFirstLoadData() && rv_money != null) {
            rv_money.initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always restarts the list from the first page.
        if (rv_money != null) {
            rv_money.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancellation is by this shared tag string, the same one the other account holders use.
        MainHttpUtil.cancel("getIncomeDetail");
    }
}
