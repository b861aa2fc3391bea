/*
 * Full-screen player for a list of videos handed over through VideoStorge. forward puts only a
 * key, a position and a page in the intent, and main reads the list and its paging helper back
 * from VideoStorge under that key. Each video gets an empty pager page, so a pager position is an
 * index into mList. Selecting a page plays that video in one shared player holder and updates one
 * shared overlay. Landing on the last video asks the helper for the next page and appends its
 * videos.
 */
package cm.mbdsp.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cm.mbdsp.common.adapter.ViewPagerAdapter;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.interfaces.VideoScrollDataHelper;
import cm.mbdsp.video.utils.VideoIconUtil;
import cm.mbdsp.video.utils.VideoStorge;
import cm.mbdsp.video.views.VideoPlayViewHolder;
import cm.mbdsp.video.views.VideoPlayWrapViewHolder;

/**
 * 视频播放页: swiping pages through a stored list of videos, the shown one playing under its overlay.
 * Reaching the last video asks the stored helper for the next page.
 */
public class VideoPlayActivity extends AbsVideoPlayActivity {

    /**
     * mList and mPages always grow together in add(), one page per video, so they keep the same
     * size.
     */
    private final List<VideoBean> mList = new ArrayList<>();
    // one empty page per video: the player and its overlay lie above the pager
    private final List<View> mPages = new ArrayList<>();
    /**
     * This is null when nothing was stored under the key, and loadMore then does nothing.
     */
    private VideoScrollDataHelper mDataHelper;
    /**
     * The last page already loaded. It starts from the intent's page (default 1) and rises by one
     * only when a page brings videos.
     */
    private int mPage;
    /**
     * True while a next-page request is running, so repeated selections of the last page send only
     * one request.
     */
    private boolean mLoading;
    private ViewPager mViewPager;
    private VideoPlayViewHolder mPlayViewHolder;
    private VideoPlayWrapViewHolder mWrapViewHolder;

    /**
     * Plays the list stored in VideoStorge under videoKey from position. page is the last page of that
     * list already loaded, so the helper stored under the same key is asked for page + 1 onwards.
     * statusBarWhite gives the status bar dark icons.
     */
    public static void forward(Context context, int position, String videoKey, int page, boolean statusBarWhite) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("videoKey", videoKey);
        intent.putExtra("page", page);
        intent.putExtra("statusBarWhite", statusBarWhite);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected boolean isStatusBarWhite() {
        return getIntent().getBooleanExtra("statusBarWhite", false);
    }

    @Override
    protected void main() {
        super.main();
        Intent intent = getIntent();
        String videoKey = intent.getStringExtra("videoKey");
        List<VideoBean> list = VideoStorge.getInstance().get(videoKey);
        if (list != null) {
            add(list);
        }
        mDataHelper = VideoStorge.getInstance().getDataHelper(videoKey);
        mPage = intent.getIntExtra("page", 1);
        mPlayViewHolder = new VideoPlayViewHolder(mContext, (ViewGroup) findViewById(R.id.container));
        mWrapViewHolder = new VideoPlayWrapViewHolder(mContext, (ViewGroup) findViewById(R.id.fl_right_fun), false, "VideoPlay");
        mPlayViewHolder.addToParent();
        mWrapViewHolder.addToParent();
        // Only the player holder gets life-cycle calls; the overlay holder is only released in
        // onDestroy.
        mPlayViewHolder.subscribeActivityLifeCycle();
        mWrapViewHolder.setLikeAnimDrawables(getDrawables(VideoIconUtil.getVideoLikeAnim()));
        mWrapViewHolder.setCancelLikeAnimDrawables(getDrawables(VideoIconUtil.getVideoCancelLikeAnim()));

        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(new ViewPagerAdapter(mPages));
        int position = intent.getIntExtra("position", 0);
        mViewPager.setCurrentItem(position, false);
        // Added after the first page is set, so that page is played once, here.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                play(position);
            }
        });
        // If the start position is already the last video, this call starts loading the next page
        // at once.
        play(position);
    }

    private void add(List<VideoBean> list) {
        mList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            mPages.add(new View(mContext));
        }
    }

    private Drawable[] getDrawables(List<Integer> resIds) {
        Drawable[] drawables = new Drawable[resIds.size()];
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = ContextCompat.getDrawable(this, resIds.get(i));
        }
        return drawables;
    }

    private void play(int position) {
        VideoBean bean = mList.get(position);
        mPlayViewHolder.startPlay(bean);
        mWrapViewHolder.setDataVideoDetail(bean, null);
        // For example, with 10 videos, selecting position 9 calls loadMore; once a page of 10 more
        // arrives, position 19 triggers the next request.
        if (position == mList.size() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        if (mDataHelper == null || mLoading) {
            return;
        }
        mLoading = true;
        mDataHelper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code counts as no data. An empty or missing list leaves mPage
                // unchanged, so the same page is asked for again the next time the last video is
                // shown.
                List<VideoBean> list = code == 0 ? JSON.parseArray(info[0], VideoBean.class) : null;
                if (list != null && list.size() > 0) {
                    mPage++;
                    add(list);
                    // The new empty pages must be announced so that the pager lets the user swipe
                    // onto them.
                    mViewPager.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                // The flag is cleared in onFinish, so a later arrival at the last video can send a
                // new request.
                mLoading = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWrapViewHolder.release();
        mPlayViewHolder.release();
    }
}
