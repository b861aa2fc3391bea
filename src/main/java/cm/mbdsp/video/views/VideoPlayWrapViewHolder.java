/*
 * Binds one VideoBean to the overlay views and turns taps on the like button into a setVideoLike
 * request tagged with the holder's tag. The reply's islike and likes values are written into the
 * bean shown when the tap happened, and the count text and animation change only if that bean is
 * still the one on screen. The owner must supply both frame arrays before any like reply arrives,
 * and release cancels outstanding like requests by that tag.
 */
package cm.mbdsp.video.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.views.AbsViewHolder;
import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.http.VideoHttpUtil;

/**
 * 视频上层的文字说明和点赞: the author, title and counts of the video, and its like button, which asks
 * the server and plays the like or cancel-like frames by its answer.
 */
public class VideoPlayWrapViewHolder extends AbsViewHolder implements View.OnClickListener {

    private ImageView mAvatar;
    private ImageView mBtnLike;
    private TextView mLikeNum;
    private TextView mCommentNum;
    private TextView mName;
    private TextView mTitle;
    private String mTag;
    private VideoBean mVideoBean;
    /**
     * Set by the owner through the two setters; playLikeAnim iterates whichever array the reply
     * selects, so both must be set before the first tap is answered.
     */
    private Drawable[] mLikeAnimDrawables;
    private Drawable[] mCancelLikeAnimDrawables;

    /**
     * tag names the like requests of this overlay, so release() can cancel them; the flag is not read
     * by this overlay.
     */
    public VideoPlayWrapViewHolder(Context context, ViewGroup parentView, boolean flag, String tag) {
        super(context, parentView, flag, tag);
    }

    @Override
    protected void processArguments(Object... args) {
        // Only args[1] is read and cast to String; it becomes the tag for the like requests and
        // for release().
        mTag = (String) args[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_play_wrap;
    }

    @Override
    public void init() {
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mBtnLike = (ImageView) findViewById(R.id.btn_like);
        mLikeNum = (TextView) findViewById(R.id.tv_like_num);
        mCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        mName = (TextView) findViewById(R.id.tv_name);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBtnLike.setOnClickListener(this);
    }

    public void setLikeAnimDrawables(Drawable[] drawables) {
        mLikeAnimDrawables = drawables;
    }

    public void setCancelLikeAnimDrawables(Drawable[] drawables) {
        mCancelLikeAnimDrawables = drawables;
    }

    /**
     * Shows the video; the second argument is not read.
     */
    public void setDataVideoDetail(VideoBean bean, Object payload) {
        mVideoBean = bean;
        // Without a user, the avatar and name keep whatever the previous video set, since they are
        // not cleared here.
        if (bean.getUserBean() != null) {
            ImgLoader.displayAvatar(mContext, bean.getUserBean().getAvatar(), mAvatar);
            mName.setText("@" + bean.getUserBean().getUserNiceName());
        }
        mTitle.setText(bean.getTitle());
        mLikeNum.setText(bean.getLikeNum());
        // The suffix is appended to the count; for example, 12 becomes "12条评论".
        mCommentNum.setText(bean.getCommentNum() + "条评论");
        // bg_video_comment_like_1 appears only when like is exactly 1; 0 and every other value
        // show bg_video_comment_like_0.
        mBtnLike.setImageResource(bean.getLike() == 1 ? R.drawable.bg_video_comment_like_1 : R.drawable.bg_video_comment_like_0);
    }

    @Override
    public void onClick(View v) {
        if (mVideoBean == null) {
            return;
        }
        // Captured so the reply updates the bean that was tapped, even if setDataVideoDetail has
        // shown another video in the meantime.
        final VideoBean bean = mVideoBean;
        VideoHttpUtil.setVideoLike(mTag, bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success needs code 0 and at least one info string; anything else shows the
                // server's msg as a toast and leaves the bean and views unchanged.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    bean.setLike(obj.getIntValue("islike"));
                    bean.setLikeNum(obj.getString("likes"));
                    // Reference check: if the overlay now shows a different video, only the tapped
                    // bean's data changes and the screen is left alone.
                    if (bean == mVideoBean) {
                        mLikeNum.setText(bean.getLikeNum());
                        // islike 1 plays the like frames; any other value plays the cancel-like
                        // frames, so the button ends on the icon that matches the new state.
                        playLikeAnim(bean.getLike() == 1 ? mLikeAnimDrawables : mCancelLikeAnimDrawables);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Plays the frames once; the button keeps the last one.
     */
    private void playLikeAnim(Drawable[] frames) {
        AnimationDrawable anim = new AnimationDrawable();
        for (Drawable frame : frames) {
            // Each frame lasts 60 ms, so three frames play in 180 ms.
            anim.addFrame(frame, 60);
        }
        anim.setOneShot(true);
        mBtnLike.setImageDrawable(anim);
        anim.start();
    }

    public void release() {
        VideoHttpUtil.cancel(mTag);
    }
}
