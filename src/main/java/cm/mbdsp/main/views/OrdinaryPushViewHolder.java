/*
 * Shows a paged, refreshable list of type "3" team entries through DirectSuperiorAdapter and opens
 * a chat with the tapped user. CommonRefreshView drives paging through the DataHelper set in init.
 * The helper returns one lazily built adapter, requests page p with MainHttpUtil.teamManager, and
 * parses info[0] into TeamManagerBean rows. The first load runs once through loadData, and each
 * later resume reloads the list.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.interfaces.OnItemClickListener;
import cm.mbdsp.jpush.activity.ChatRoomActivity;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.DirectSuperiorAdapter;
import cm.mbdsp.main.bean.TeamManagerBean;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 我的团队直推普通制单的用户
 */
public class OrdinaryPushViewHolder extends AbsMainViewHolder implements OnItemClickListener<TeamManagerBean> {

    private CommonRefreshView rv_direct_push;
    private DirectSuperiorAdapter mAdapter;
    public OrdinaryPushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_direct_push;
    }

    @Override
    public void init() {
        rv_direct_push = (CommonRefreshView) findViewById(R.id.rv_direct_push);
        // The refresh view shows this layout when no rows come back.
        rv_direct_push.setEmptyLayoutId(R.layout.view_empty_direct);
        rv_direct_push.setLayoutManager(new LinearLayoutManager(mContext));
        rv_direct_push.setDataHelper(new CommonRefreshView.DataHelper<TeamManagerBean>() {
            @Override
            public RefreshAdapter<TeamManagerBean> getAdapter() {
                // Creating the adapter only when the field is null keeps a single adapter and a
                // single listener registration across calls.
                if (OrdinaryPushViewHolder.this.mAdapter == null) {
                    OrdinaryPushViewHolder.this.mAdapter = new DirectSuperiorAdapter(mContext);
                    OrdinaryPushViewHolder.this.mAdapter.setOnItemClickListener(OrdinaryPushViewHolder.this);
                }
                return OrdinaryPushViewHolder.this.mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // This request differs from MyTeamViewHolder's only in the type, "3" here instead
                // of "4".
                MainHttpUtil.teamManager("3", p, callback);
            }

            @Override
            public List<TeamManagerBean> processData(String[] info) {
                // Only info[0] is parsed into rows.
                return JSON.parseArray(info[0], TeamManagerBean.class);
            }

            @Override
            public void onRefreshSuccess(List<TeamManagerBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<TeamManagerBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    public void onItemClick(TeamManagerBean bean, int position) {
        // The chat is opened with the row's UserBean and its getName() value.
        ChatRoomActivity.forward(mContext, bean.getUserBean().getName(), bean.getUserBean(), true);
    }

    @Override
    public void loadData() {
        // Runs the first fetch only once; later calls return without loading.
        if (isFirstLoadData()) {
            if (rv_direct_push != null)
                rv_direct_push.initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume once init has assigned the view, and does nothing before that.
        if (rv_direct_push != null)
            rv_direct_push.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainHttpUtil.cancel("teamManager");
    }
}
