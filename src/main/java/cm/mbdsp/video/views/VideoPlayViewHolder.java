/*
 * Drives a shared player through PlayerUtil. init finds the cover and video views and calls
 * PlayerUtil.getInstance before any playback. startPlay records the href, shows the thumbnail and
 * plays the video into the view, and the pause, resume and release hooks then depend on two
 * fields. mHref is non-null while a video has been started and not released, and mPaused marks
 * that this holder paused the video and must play it again on resume.
 */
package cm.mbdsp.video.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.main.utils.PlayerUtil;
import cm.mbdsp.main.views.AbsViewHolder;
import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.VideoBean;

/**
 * 视频播放控件: the video's cover under the view the shared player draws into. It pauses with its
 * activity and starts the video again when the activity comes back.
 */
public class VideoPlayViewHolder extends AbsViewHolder {

    private ImageView mCover;
    private TXCloudVideoView mVideoView;
    private String mHref;
    private boolean mPaused;

    public VideoPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_play;
    }

    @Override
    public void init() {
        mCover = (ImageView) findViewById(R.id.cover);
        mVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        PlayerUtil.getInstance(mContext);
    }

    public void startPlay(VideoBean bean) {
        mHref = bean.getHref();
        // Cleared so that a later onResume does not start again what startPlay has just started.
        mPaused = false;
        ImgLoader.display(mContext, bean.getThumbs(), mCover);
        PlayerUtil.play(mVideoView, mHref);
    }

    @Override
    public void onPause() {
        // Without a started video there is nothing to pause, and mPaused stays false, so onResume
        // does nothing either.
        if (mHref != null) {
            mPaused = true;
            PlayerUtil.pause();
        }
    }

    @Override
    public void onResume() {
        if (mPaused) {
            mPaused = false;
            PlayerUtil.play(mVideoView, mHref);
        }
    }

    public void release() {
        if (mHref != null) {
            PlayerUtil.pause();
        }
        // With mHref cleared, a later onPause skips PlayerUtil.pause.
        mHref = null;
    }
}
