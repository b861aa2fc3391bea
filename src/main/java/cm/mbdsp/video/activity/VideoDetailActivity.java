/*
 * Plays one video chosen by the id in the launching intent. main loads the like and unlike
 * animation frames, builds a playback holder and an overlay holder for text, likes and comments,
 * then requests the video. When the request succeeds, the reply starts playback and fills the
 * overlay. onDestroy releases the parent's player state and both holders and clears the image
 * memory cache.
 */
package cm.mbdsp.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.http.VideoHttpUtil;
import cm.mbdsp.video.utils.VideoIconUtil;
import cm.mbdsp.video.views.VideoPlayViewHolder;
import cm.mbdsp.video.views.VideoPlayWrapViewHolder;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 视频详情页面
 */

public class VideoDetailActivity extends AbsVideoPlayActivity {

    private VideoPlayViewHolder videoPlayViewHolder;
    private VideoPlayWrapViewHolder videoPlayWrapViewHolder;
    /**
     * These hold the frames of the like and unlike animations. main builds them once from resource
     * ids and hands them to the overlay holder.
     */
    private Drawable[] mLikeAnimDrawables;
    private Drawable[] mLikeCancelAnimDrawables;

    public static void forward(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("videoId",videoId);
        context.startActivity(intent);
    }


    private void getVideoInfo(String videoId) {
        VideoHttpUtil.getVideo(videoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one info entry starts playback. Any other reply leaves
                // the screen without a video.
                if (code == 0 && info.length > 0) {
                    VideoBean videoBean = JSON.parseObject(info[0], VideoBean.class);
                    videoPlayViewHolder.startPlay(videoBean);
                    videoPlayWrapViewHolder.setDataVideoDetail(videoBean,null);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected boolean isStatusBarWhite() {
        return true;
    }

    @Override
    protected void main() {
        // The parent's main runs first, before this screen builds its own views.
        super.main();
        List<Integer> likeImageList =  VideoIconUtil.getVideoLikeAnim();
        // The array is sized to the id list so that frame i is built from resource id i.
        mLikeAnimDrawables = new Drawable[likeImageList.size()];
        for (int i = 0, length = mLikeAnimDrawables.length; i < length; i++) {
            mLikeAnimDrawables[i] = ContextCompat.getDrawable(this, likeImageList.get(i));
        }
        List<Integer> cancelLikeImageList = VideoIconUtil.getVideoCancelLikeAnim();
        mLikeCancelAnimDrawables = new Drawable[cancelLikeImageList.size()];
        for (int i = 0, length = mLikeCancelAnimDrawables.length; i < length; i++) {
            mLikeCancelAnimDrawables[i] = ContextCompat.getDrawable(this, cancelLikeImageList.get(i));
        }


      // This is null if the launching intent had no "videoId" extra, and it is passed on to the
      // request as is.
      String videoId =  getIntent().getStringExtra("videoId");


          /* 视频播放控件 */
        videoPlayViewHolder = new VideoPlayViewHolder(mContext, (ViewGroup) findViewById(R.id.container));
        /* 视频上层的文字说明，点赞评论等控件 */
        videoPlayWrapViewHolder = new VideoPlayWrapViewHolder(mContext, ((ViewGroup) findViewById(R.id.fl_right_fun)),
                false, "VideoDetail");
           // Both holders are attached to the layout and tied to the activity lifecycle before the
           // request below is sent. The success callback calls startPlay and setDataVideoDetail on
           // them.
           videoPlayViewHolder.addToParent();
           videoPlayWrapViewHolder.addToParent();
           videoPlayViewHolder.subscribeActivityLifeCycle();
           videoPlayWrapViewHolder.subscribeActivityLifeCycle();
           // The overlay holder receives the frame arrays built above, so it needs no animation
           // resources of its own.
           videoPlayWrapViewHolder.setLikeAnimDrawables(mLikeAnimDrawables);
           videoPlayWrapViewHolder.setCancelLikeAnimDrawables(mLikeCancelAnimDrawables);

        getVideoInfo(videoId);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // The parent's release runs before super.onDestroy. The holders are released after it.
        release();
        super.onDestroy();
        System.gc();

        if (videoPlayWrapViewHolder != null) {
            videoPlayWrapViewHolder.release();
        }
        videoPlayWrapViewHolder = null;
        if (videoPlayViewHolder != null) {
            videoPlayViewHolder.release();
        }
        // ImgLoader drops its in-memory image cache for this context.
        ImgLoader.clearMemory(mContext);
        L.e("VideoPlayActivity------->onDestroy");
    }
}
