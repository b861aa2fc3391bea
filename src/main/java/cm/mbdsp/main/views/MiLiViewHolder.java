/*
 * Shows a paged list of income records of type "1" for the current user in a CommonRefreshView.
 * The view asks the DataHelper for its adapter, page loads and JSON parsing, and the holder starts
 * a load the first time data is requested and again on every resume.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.PacketMoneyAdapter;
import cm.mbdsp.main.bean.MoneyBean;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

@Deprecated
public class MiLiViewHolder extends AbsMainViewHolder {


    private CommonRefreshView rv_mi_li;
    private PacketMoneyAdapter moneyAdapter;

    public MiLiViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mi_li;
    }

    @Override
    public void init() {
        rv_mi_li = (CommonRefreshView) findViewById(R.id.rv_mi_li);
        rv_mi_li.setEmptyLayoutId(R.layout.view_empty_monry_1);
        L.e("AccountBalanceViewHolder","CommonRefreshView1");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_mi_li.setLayoutManager(linearLayoutManager);
        L.e("AccountBalanceViewHolder","CommonRefreshView2");


        rv_mi_li.setDataHelper(new CommonRefreshView.DataHelper<MoneyBean>() {
            @Override
            public RefreshAdapter<MoneyBean> getAdapter() {
                // The adapter is created on first request and reused, so every refresh and
                // load-more fills the same list.
                if (moneyAdapter == null) {
                    moneyAdapter = new PacketMoneyAdapter(mContext);
                }
                return moneyAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                L.e("AccountBalanceViewHolder","p"+p);
                // The page number p comes from CommonRefreshView, which passes the response on to
                // processData through callback.
                MainHttpUtil.getIncomeDetail("1", CommonAppConfig.getInstance().getUid(),  p, callback);
            }

            @Override
            public List<MoneyBean> processData(String[] info) {
                // Only the first info element is read, as a JSON array of MoneyBean.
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
        // Loads only on the first call, so switching back to this page does not refetch through
        // this path.
        if (isFirstLoadData()) {
            if (rv_mi_li != null) {
                rv_mi_li.initData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rv_mi_li != null) {
            // Reloads from the first page on every resume, whether or not data was loaded before.
            rv_mi_li.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under the getIncomeDetail tag, the same tag MoneyTeamViewHolder
        // cancels.
        MainHttpUtil.cancel("getIncomeDetail");
    }
}
