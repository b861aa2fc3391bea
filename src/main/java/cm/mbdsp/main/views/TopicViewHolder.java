/*
 * Shows the paged list of collected TopicBean items for the user id given to the constructor, and
 * opens a topic screen when a row is tapped. init sets a linear layout, an item decoration and a
 * DataHelper. For each page p, the DataHelper calls MainHttpUtil.getCollectList with toUid and
 * type "2" and parses info[0] into rows. The first load runs once through loadData, and onResume
 * reloads from the start on every resume.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.custom.ItemDecoration;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.interfaces.OnItemClickListener;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.CollectTopicAdapter;
import cm.mbdsp.main.bean.TopicBean;
import cm.mbdsp.main.http.MainHttpUtil;
import cm.mbdsp.video.activity.TopicActivity;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 帖子收藏
 */
public class TopicViewHolder extends AbsMainViewHolder implements OnItemClickListener<TopicBean> {

    private CommonRefreshView mRefreshView;
    private CollectTopicAdapter mAdapter;

    public TopicViewHolder(Context context, ViewGroup parentView, String uid) {
        super(context, parentView);
        this.toUid = uid;
    }

    /**
     * Set once in the constructor and read by every page request, so all pages belong to the same
     * user.
     */
    String toUid;

    @Override
    protected int getLayoutId() {
        return R.layout.view_topic;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 2, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        // The decoration is configured before the data helper is set.
        mRefreshView.setItemDecoration(decoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<TopicBean>() {
            @Override
            public RefreshAdapter<TopicBean> getAdapter() {
                // Built lazily and kept, so later calls return the same adapter with the listener
                // already registered.
                if (mAdapter == null) {
                    mAdapter = new CollectTopicAdapter(mContext);
                    mAdapter.setOnItemClickListener(TopicViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Type "2" is passed with toUid and page p to select this collection.
                MainHttpUtil.getCollectList(toUid, "2", p, callback);
            }

            @Override
            public List<TopicBean> processData(String[] info) {
                // Rows come only from the JSON array in the first element of info.
                return JSON.parseArray(info[0], TopicBean.class);
            }

            @Override
            public void onRefreshSuccess(List<TopicBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<TopicBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    public void loadData() {
        // isFirstLoadData limits this to the first call, and the null check skips the fetch until
        // init has found the view.
        if (isFirstLoadData()) {
            if (mRefreshView != null) {
                mRefreshView.initData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike loadData, this runs on every resume.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    /**
     * Only the tapped bean's id is passed to TopicActivity.
     */
    @Override
    public void onItemClick(TopicBean bean, int position) {
        //进入话题详情页面
        TopicActivity.forward(mContext, bean.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels under the "getCollectList" name, matching the MainHttpUtil method that loadData
        // calls.
        MainHttpUtil.cancel("getCollectList");
    }

}
