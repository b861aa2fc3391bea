/*
 * Shows a paged, pull-to-refresh list of team members fetched from the server and forwards to
 * ChatRoomActivity when a member is tapped. init wires a CommonRefreshView to a data helper. The
 * helper builds the adapter lazily, loads page p through MainHttpUtil.teamManager and parses the
 * first response string as a JSON list of TeamManagerBean. Both loading entry points skip while
 * the view is null, so init must run first.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
 * <p>
 * 直推下级
 * </p>
 */
public class DirectPushViewHolder extends AbsMainViewHolder implements OnItemClickListener<TeamManagerBean> {
    /**
     * Stays null until init runs.
     */
    private CommonRefreshView rv_direct_push;
    private DirectSuperiorAdapter mAdapter;
    public DirectPushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_direct_push;
    }

    @Override
    public void init() {
        rv_direct_push = (CommonRefreshView) findViewById(R.id.rv_direct_push);
        rv_direct_push.setEmptyLayoutId(R.layout.view_empty_direct);
        rv_direct_push.setLayoutManager(new LinearLayoutManager(mContext));
        rv_direct_push.setDataHelper(new CommonRefreshView.DataHelper<TeamManagerBean>() {
            @Override
            public RefreshAdapter<TeamManagerBean> getAdapter() {
                // The adapter is built on first request and reused on later refreshes, so the
                // click listener is registered once.
                if (mAdapter == null) {
                    mAdapter = new DirectSuperiorAdapter(mContext);
                    mAdapter.setOnItemClickListener(DirectPushViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number supplied by the refresh view; "2" is passed unchanged with
                // every page.
                MainHttpUtil.teamManager("2", p, callback);
            }

            @Override
            public List<TeamManagerBean> processData(String[] info) {
                Log.e("我的邀请", info[0]);
                // Only info[0] is parsed, so an empty info array would throw here.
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
        ChatRoomActivity.forward(mContext, bean.getUser_nicename(), bean.getUserBean(), true);
    }

    @Override
    public void loadData() {
        // The first-load check keeps repeated calls from refetching.
        if (isFirstLoadData() && rv_direct_push != null) {
            rv_direct_push.initData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike loadData, this refetches on every resume, not only the first time.
        if (rv_direct_push != null) {
            rv_direct_push.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests under the "teamManager" tag so their callbacks do not arrive after
        // destruction.
        MainHttpUtil.cancel("teamManager");
    }
}
