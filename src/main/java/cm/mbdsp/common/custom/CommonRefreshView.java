/*
 * Wraps a RecyclerView and an empty-state container, and drives paging through a DataHelper. The
 * helper supplies the adapter once, fetches page p, turns the server's info strings into rows and
 * hears each outcome. initData resets to page 1 and replaces the rows; scrolling down to the end
 * calls loadMore, which requests the next page and appends it. loadMore does nothing while any
 * request is running, and mPageCount rolls back when a page fails or comes back empty.
 * setDataHelper and setLayoutManager must be called before initData.
 */
package cm.mbdsp.common.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lzy.okgo.model.Response;

import java.util.List;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.http.JsonBean;

/**
 * A list that loads page 1 on initData and the next page when it is scrolled to its end; it shows its empty
 * layout when page 1 has no rows.
 */
public class CommonRefreshView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private FrameLayout mEmptyContainer;
    private int mEmptyLayoutId;
    private DataHelper mDataHelper;
    private RefreshAdapter mAdapter;
    /**
     * Number of the last page requested; it starts at 1 and returns to 1 on every initData.
     */
    private int mPageCount = 1;
    private boolean mLoading;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mEmptyContainer = new FrameLayout(context);
        mEmptyContainer.setVisibility(GONE);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mEmptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the bottom is reached; repeated scroll events are held back by
                // mLoading in loadMore.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 加载第一页并替换列表
     */
    public void initData() {
        // Without a helper there is no adapter or loader, so the call does nothing.
        if (mDataHelper == null) {
            return;
        }
        // The adapter is taken from the helper only once; later refreshes reuse it.
        if (mAdapter == null) {
            mAdapter = mDataHelper.getAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        mPageCount = 1;
        mLoading = true;
        mDataHelper.loadData(mPageCount, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any non-zero code counts as a failure and leaves the current rows and empty view
                // as they are.
                if (code != 0) {
                    mDataHelper.onRefreshFailure();
                    return;
                }
                List list = mDataHelper.processData(info);
                mAdapter.refreshData(list);
                // A null result from processData counts as zero rows, so it shows the empty layout
                // and reports a count of 0.
                int count = list != null ? list.size() : 0;
                showEmpty(count == 0);
                mDataHelper.onRefreshSuccess(list, count);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                mDataHelper.onRefreshFailure();
            }

            @Override
            public void onFinish() {
                // Clears the flag once the request ends, so scrolling can load more again.
                mLoading = false;
            }
        });
    }

    /**
     * 加载下一页并追加到列表
     */
    private void loadMore() {
        // mAdapter stays null until initData has run, so scrolling before the first load requests
        // nothing.
        if (mDataHelper == null || mAdapter == null || mLoading) {
            return;
        }
        mLoading = true;
        // The page number advances before the request; e.g. from 1 it asks for page 2.
        mPageCount++;
        mDataHelper.loadData(mPageCount, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code becomes null so that it follows the failure path below.
                List list = code == 0 ? mDataHelper.processData(info) : null;
                if (list == null) {
                    // Rolling back makes the next scroll retry the same page: if page 2 fails, the
                    // count returns to 1 and the next attempt asks for 2 again.
                    mPageCount--;
                    mDataHelper.onLoadMoreFailure();
                    return;
                }
                if (list.size() == 0) {
                    // An empty page also rolls back, so the count stays at the last page that had
                    // rows; insertList ignores the empty list, but the helper still hears success
                    // with count 0.
                    mPageCount--;
                }
                mAdapter.insertList(list);
                mDataHelper.onLoadMoreSuccess(list, list.size());
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // The same rollback as for a failed code, so the page can be requested again.
                mPageCount--;
                mDataHelper.onLoadMoreFailure();
            }

            @Override
            public void onFinish() {
                mLoading = false;
            }
        });
    }

    private void showEmpty(boolean empty) {
        // With no empty layout set (id 0), the list stays visible even when it is empty.
        boolean show = empty && mEmptyLayoutId != 0;
        // Inflates the empty layout only the first time; later calls just toggle visibility.
        if (show && mEmptyContainer.getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(mEmptyLayoutId, mEmptyContainer, true);
        }
        mEmptyContainer.setVisibility(show ? VISIBLE : GONE);
        mRecyclerView.setVisibility(show ? GONE : VISIBLE);
    }

    /**
     * Hooks the view drives: getAdapter is called once, loadData receives the page number to
     * fetch, processData receives the server's info, and then one success or failure hook runs.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
