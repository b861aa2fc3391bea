/*
 * Puts a CommonRefreshView in a bottom-anchored dialog and gives it a DataHelper. The helper
 * supplies the adapter, loads page p through VideoHttpUtil.getComments for this dialog's video,
 * and turns the reply's first info string into CommentBean rows. The adapter is created lazily and
 * kept in a field, so every getAdapter call returns the same instance. The refresh and load-more
 * callbacks are empty, so the dialog does nothing extra when a page arrives or fails.
 */
package cm.mbdsp.video.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;

import java.util.List;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.video.R;
import cm.mbdsp.video.adapter.VideoCommentAdapter;
import cm.mbdsp.video.bean.CommentBean;
import cm.mbdsp.video.http.VideoHttpUtil;

/**
 * Comment window of a video (the "videoId" argument): lists its comments page by page, or an empty
 * text when it has none.
 */
public class VideoCommentDialogFragment extends AbsDialogFragment {

    /**
     * Null until the first getAdapter call, then reused for the dialog's lifetime.
     */
    private VideoCommentAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_comment;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once and captured by loadData, so every page is requested for this one video.
        final String videoId = getArguments().getString("videoId");
        CommonRefreshView rv_comment = findViewById(R.id.rv_comment);
        rv_comment.setEmptyLayoutId(R.layout.item_empty_comment);
        rv_comment.setLayoutManager(new LinearLayoutManager(mContext));
        rv_comment.setDataHelper(new CommonRefreshView.DataHelper<CommentBean>() {
            @Override
            public RefreshAdapter<CommentBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new VideoCommentAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                VideoHttpUtil.getComments(videoId, p, callback);
            }

            @Override
            public List<CommentBean> processData(String[] info) {
                // Only info[0] is parsed, as a JSON array of comments, so the reply must carry at
                // least one info element.
                return JSON.parseArray(info[0], CommentBean.class);
            }

            @Override
            public void onRefreshSuccess(List<CommentBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<CommentBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Called last, after the empty layout, layout manager and helper are in place.
        rv_comment.initData();
    }
}
