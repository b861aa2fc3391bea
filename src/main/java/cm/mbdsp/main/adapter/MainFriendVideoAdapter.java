/*
 * Binds a feed of followed users' videos into cards, each with an embedded player, an author line,
 * counts, a comment preview list and like, comment and share controls. RefreshAdapter supplies
 * mList, mContext, mInflater and mOnItemClickListener. onCreateViewHolder builds a Vh, and
 * onBindViewHolder prepares the player and hands the item to Vh.setData, which fills the card and
 * attaches listeners that capture that item. A like tap goes to the server, and its reply updates
 * the card, the item and an EventBus VideoLikeEvent. onLikeChanged and onCommentChanged are called
 * from outside to patch one item in mList and redraw its row.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.video.activity.AbsVideoPlayActivity;
import cm.mbdsp.video.bean.CommentBean;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.bean.VideoCommentBean;
import cm.mbdsp.video.dialog.VideoAttendShareDialogFragment;
import cm.mbdsp.video.event.VideoLikeEvent;
import cm.mbdsp.video.http.VideoHttpUtil;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注 好友 视频页面适配器
 */

public class MainFriendVideoAdapter extends RefreshAdapter<VideoBean> {
    private VideoBean mVideoBean;

    public MainFriendVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshData(List<VideoBean> list) {
        super.refreshData(list);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_friends_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, final int position) {
        mVideoBean = mList.get(position);
        JZVideoPlayerStandard jzvdStd = vh.itemView.findViewById(R.id.video_view);
        jzvdStd.fullscreenButton.setVisibility(View.GONE);
        // Called on the player class, so the fill-parent image mode is a class-level setting that
        // is re-applied on every bind.
        JZVideoPlayerStandard.setVideoImageDisplayType(JZVideoPlayerStandard.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        // The URL is read from mList on each bind, so a recycled player is pointed at the new
        // item's href.
        jzvdStd.setUp(mList.get(position).getHref(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL);
        // Only the first card starts playing on its own; the other players stay idle until the
        // user starts them.
        if (position == 0) {
            jzvdStd.startVideo();
        }
        ((Vh) vh).setData(mList.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder vh) {
        ((Vh) vh).recycle();
    }

    /**
     * Holds the views of one card; its comment preview list gets its own ZanDetailAdapter, created
     * once per holder and refilled on each bind.
     */
    class Vh extends RecyclerView.ViewHolder {
        RoundedImageView img_avatar;
        TextView tv_name;
        TextView tv_title_des;//标题
        TextView tv_date;//时间

        JZVideoPlayerStandard jzvdStd;//视频

        TextView tv_ok;//点赞数
        TextView tv_watch_all;//评论数与查看全部
        LinearLayout ll_show_comment;//所有评论


        LinearLayout ll_show_relay;
        TextView tv_forward;//转发数
        TextView tv_comment;//评论数

        ImageView btn_like;//点赞

        RecyclerView rv_zan_detail;//点赞详情
        ZanDetailAdapter adapter;

        TextView tv_new_zan;//谁等人点赞
        TextView tv_relay_title;//转播标题

        public Vh(View itemView) {
            super(itemView);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title_des = itemView.findViewById(R.id.tv_title_des);
            tv_date = itemView.findViewById(R.id.tv_date);

            jzvdStd = itemView.findViewById(R.id.video_view);

            tv_ok = itemView.findViewById(R.id.tv_ok);
            ll_show_comment = itemView.findViewById(R.id.ll_show_comment);
            ll_show_relay = itemView.findViewById(R.id.ll_show_relay);

            tv_forward = itemView.findViewById(R.id.tv_forward);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            btn_like = itemView.findViewById(R.id.btn_like);

            rv_zan_detail = itemView.findViewById(R.id.rv_zan_detail);
            // Each holder gets its own layout manager and adapter because a RecyclerView cannot
            // share a layout manager with another; item_empty_comment is registered as the view to
            // show when the preview list has no items.
            rv_zan_detail.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new ZanDetailAdapter(R.layout.item_zan_detail);
            adapter.setEmptyView(R.layout.item_empty_comment, rv_zan_detail);
            rv_zan_detail.setAdapter(adapter);

            tv_watch_all = itemView.findViewById(R.id.tv_watch_all);
            tv_new_zan = itemView.findViewById(R.id.tv_new_zan);
            tv_relay_title = itemView.findViewById(R.id.tv_relay_title);
            // mOnClickListener is a field initializer of the adapter, so it is already set when
            // onCreateViewHolder builds this holder; it reads the position tag written in setData.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(final VideoBean bean, final int position) {
            // The position tag is what mOnClickListener reads to find the item; it is rewritten on
            // every bind so a recycled view reports its current row.
            itemView.setTag(position);

            // Type "2" marks a relayed video, and its relay block shows "@<original
            // author>:<original title>"; every other type hides the block, which also clears one
            // left visible by a recycled row.
            if ("2".equals(bean.getType())) {
                ll_show_relay.setVisibility(View.VISIBLE);
                tv_relay_title.setText("@" + bean.getFrow_video_uname() + ":" + bean.getFrow_video_title());
            } else {
                ll_show_relay.setVisibility(View.GONE);
            }

            ImgLoader.display(mContext, bean.getUserBean().getAvatar(), img_avatar);
            tv_name.setText(bean.getUserBean().getUserNiceName());
            tv_date.setText(bean.getDatetime());
            tv_title_des.setText(bean.getTitle());

            // Null or empty count strings show "0"; any other string is shown as given, without
            // checking that it is numeric.
            if (bean.getShareNum() != null && !"".equals(bean.getShareNum())) {
                tv_forward.setText(bean.getShareNum());
            } else {
                tv_forward.setText("0");
            }

            // With a comment count of "7", the link reads "查看全部7条评论" and the counter reads "7";
            // without a count the link is blanked.
            if (bean.getCommentNum() != null && !"".equals(bean.getCommentNum())) {
                tv_watch_all.setText("查看全部" + bean.getCommentNum() + "条评论");
                tv_comment.setText(bean.getCommentNum());
            } else {
                tv_watch_all.setText("");
                tv_comment.setText("0");
            }
            // The like count is shown only when a liker name is present: like_name "A" with
            // likeNum "3" gives "A 等3人赞过" and a counter of "3", while a missing name shows "0人赞过"
            // and "0" whatever likeNum holds.
            if (bean.getLike_name() != null && !"".equals(bean.getLike_name())) {
                tv_new_zan.setText(bean.getLike_name() + " 等" + bean.getLikeNum() + "人赞过");
                tv_ok.setText(bean.getLikeNum());
            } else {
                tv_new_zan.setText("0人赞过");
                tv_ok.setText("0");
            }

            // Replaces the nested adapter's rows with this video's comment list, so the preview
            // matches the bound item and edits from onCommentChanged appear after a rebind.
            adapter.setNewData(bean.getCommentBean());

            // These listeners are set anew on every bind and capture the final bean, so a tap
            // always targets the item currently shown; the cast requires mContext to be an
            // AbsVideoPlayActivity, or the tap throws ClassCastException.
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsVideoPlayActivity) mContext).openCommentWindow(bean.getId(), bean.getUid());
                }
            });

            ll_show_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsVideoPlayActivity) mContext).openCommentWindow(bean.getId(), bean.getUid());

                }
            });
            // 0 means the current user has not liked the video; any other value shows the liked
            // icon.
            if (bean.getLike() == 0) {
                btn_like.setImageResource(R.drawable.bg_video_comment_like_0);
            } else {
                btn_like.setImageResource(R.drawable.bg_video_comment_like_1);
            }

            tv_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole VideoBean is handed to the share dialog as a Parcelable under the
                    // key "videoBean".
                    VideoAttendShareDialogFragment dialogFragment = new VideoAttendShareDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoBean",bean);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), "VideoAttendShareDialogFragment");
                }
            });


            //点赞
            btn_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and counter are not toggled locally; they change only after the
                    // server replies with its own like state and count.
                    VideoHttpUtil.setVideoLike("MainFriendVideoAdapter", bean.getId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // On success, info[0] is a JSON object whose "islike" (1 means liked)
                            // and "likes" drive the icon, the counter and the bean; a non-zero
                            // code or an empty info array shows the server message instead.
                            if (code == 0 && info.length > 0) {
                                JSONObject obj = JSON.parseObject(info[0]);
                                String likeNum = obj.getString("likes");
                                int like = obj.getIntValue("islike");

                                if (like == 1) {
                                    btn_like.setImageResource(R.drawable.bg_video_comment_like_1);
                                } else {
                                    btn_like.setImageResource(R.drawable.bg_video_comment_like_0);
                                }
                                tv_ok.setText(likeNum);
                                if (bean != null) {
                                    bean.setLikeNum(likeNum);
                                    bean.setLike(like);
                                    // Writing the reply back into bean keeps a later rebind of
                                    // this row consistent, and the event lets other listeners sync
                                    // the same video id.
                                    EventBus.getDefault().post(new VideoLikeEvent(bean.getId(), like, likeNum));
                                }
                                // A count of "0", or no liker name, drops the name prefix from the like line.
                                if ("0".equals(likeNum)) {
                                    tv_new_zan.setText("0人赞过");
                                } else {
                                    // Unlike setData, there is no space before 等: like_name "A"
                                    // with likes "5" gives "A等5人赞过", and no name gives "5人赞过".
                                    tv_new_zan.setText((TextUtils.isEmpty(bean.getLike_name()) ? "" : bean.getLike_name() + "等") + likeNum + "人赞过");
                                }

                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
                }
            });

        }
        void recycle() {
        }
    }
    /**
     * 列表项点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the boxed position set in setData; views without a tag are ignored, and
            // the item at that position is passed along with its index.
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position),position);
                }
            }
        }
    };

    /**
     * 视频点赞状态发生变化
     */
    public void onLikeChanged(boolean exclude, String videoId, int like, String likeCount) {
        // A null list or an empty id means there is nothing to update.
        if (mList == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        int size = mList.size();
        // Only the first item with a matching id is handled. With exclude true the loop still
        // stops at that match but changes nothing; otherwise the like state and count are written
        // into the item and its row is rebound with a "payload" marker.
        for (int i = 0; i < size; i++) {
            VideoBean videoBean = mList.get(i);
            if (videoBean != null && videoId.equals(videoBean.getId())) {
                if (!exclude) {
                    videoBean.setLike(like);
                    videoBean.setLikeNum(likeCount);
                    notifyItemChanged(i, "payload");
                }
                break;
            }
        }
    }

    /**
     * 评论区有新消息
     */
    public void onCommentChanged(VideoCommentBean bean) {
        if (bean == null) {
            return;
        }
        // Only comments whose uid equals the logged-in user's uid are applied; all others are
        // dropped.
        if (!TextUtils.equals(CommonAppConfig.getInstance().getUid(), bean.getUid())) {
            return;
        }
        int position = -1;
        String vId = bean.getVideoId();
        int size = mList.size();
        // Finds the first video whose id equals the comment's video id; position stays -1 and
        // nothing changes when no video matches.
        for (int i = 0; i < size; i++) {
            VideoBean item = mList.get(i);
            if (TextUtils.equals(item.getId(), vId)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            List<CommentBean> list = mList.get(position).getCommentBean();
            CommentBean commentBean = new CommentBean();
            commentBean.setContent(bean.getContent());
            // The preview entry is labelled with the current user's name, or "" when no user bean
            // is loaded.
            commentBean.setName(CommonAppConfig.getInstance().getUserBean() != null ? CommonAppConfig.getInstance().getUserBean().getName() : "");
            // The preview keeps one entry per name: an entry with the same name gets the new
            // content in place, and otherwise the new entry goes to the front. For example, list
            // [B, A] with a comment by A stays [B, A] with A's text replaced, while a comment by C
            // gives [C, B, A].
            if (list != null&&list.isEmpty()!=true) {
                 String currentName = commentBean.getName();
                CommentBean existCommentBean = null;
                for (CommentBean item : list) {
                    if (TextUtils.equals(currentName, item.getName())) {
                        existCommentBean = item;
                        break;
                    }
                }
                if (existCommentBean != null) {
                    existCommentBean.setContent(commentBean.getContent());
                } else {
                    list.add(0, commentBean);
                }
            } else {
                // A null or empty list is replaced by a new one-element list stored on the item.
                list = new ArrayList<>(1);
                list.add(commentBean);
                mList.get(position).setCommentBean(list);
            }
            // Rebinding the row runs setData, which pushes the updated list into the nested
            // adapter.
            notifyItemChanged(position);
        }
    }
}
