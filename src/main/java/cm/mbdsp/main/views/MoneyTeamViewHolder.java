/*
 * Shows a paged list of income records of type "3" for the current user, which the class comment
 * calls direct-push friends or direct-push rewards. CommonRefreshView drives the loading through
 * the DataHelper, and tapping a row opens that member's team income by uid and real name. Data
 * loads the first time it is requested and again on every resume, and pending requests are
 * cancelled when the holder is destroyed.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.interfaces.OnItemClickListener;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.PacketMoneyTeamAdapter;
import cm.mbdsp.main.bean.MoneyTeamBean;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 直推好友  又名直推奖励  view
 */
@Deprecated
public class MoneyTeamViewHolder extends AbsMainViewHolder implements OnItemClickListener<MoneyTeamBean> {


    private CommonRefreshView rv_money;
    private PacketMoneyTeamAdapter moneyAdapter;

    public MoneyTeamViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_money_team_push;
    }

    @Override
    public void init() {
        L.e("AccountBalanceViewHolder", "CommonRefreshView");
        rv_money = (CommonRefreshView) findViewById(R.id.rv_direct_push);
        rv_money.setEmptyLayoutId(R.layout.view_empty_money_2);
        L.e("AccountBalanceViewHolder", "CommonRefreshView1");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        rv_money.setLayoutManager(linearLayoutManager);
        L.e("AccountBalanceViewHolder", "CommonRefreshView2");


        rv_money.setDataHelper(new CommonRefreshView.DataHelper<MoneyTeamBean>() {
            @Override
            public RefreshAdapter<MoneyTeamBean> getAdapter() {
                // Built once, and this holder is registered then as its click listener, so clicks
                // work for every page loaded afterwards.
                if (moneyAdapter == null) {
                    moneyAdapter = new PacketMoneyTeamAdapter(mContext);
                    moneyAdapter.setOnItemClickListener(MoneyTeamViewHolder.this);
                }
                return moneyAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                L.e("AccountBalanceViewHolder", "p" + p);
                // Same endpoint as the income list, with type "3" and the page number p that
                // CommonRefreshView supplies.
                MainHttpUtil.getIncomeDetail("3", CommonAppConfig.getInstance().getUid(), p, callback);
            }

            @Override
            public List<MoneyTeamBean> processData(String[] info) {
                // Reads only the first info element, parsed as a JSON array of MoneyTeamBean.
                return JSON.parseArray(info[0], MoneyTeamBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MoneyTeamBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MoneyTeamBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }


    @Override
    public void onItemClick(MoneyTeamBean bean, int position) {
        // Opens the team income page for the tapped member, passing the uid and real name from
        // that row.
        RouteUtil.forwardTeamMoney(bean.getUid(), bean.getRealname());
    }


    @Override
    public void loadData() {
        // Loads only on the first call, as a guard against refetching when the page is shown
        // again.
        if (isFirstLoadData()) {
            if (rv_money != null) {
                rv_money.initData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rv_money != null) {
            // Reloads from the first page each time the holder resumes.
            rv_money.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged getIncomeDetail, including those of other holders
        // that use the same tag.
        MainHttpUtil.cancel("getIncomeDetail");
    }
}
