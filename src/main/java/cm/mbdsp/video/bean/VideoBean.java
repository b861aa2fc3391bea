/*
 * Data of one video as read by the players and lists: author, texts, counts, the current user's
 * like, comment previews, a relayed video's author and title, and goods with their viewers. Counts
 * are kept as strings and shown as received; for example, likeNum goes straight into a TextView.
 * Parcelling writes the whole bean as one fastjson string and CREATOR parses it back, so
 * everything fastjson reads and writes through the getters and setters survives an Intent.
 */
package cm.mbdsp.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

import cm.mbdsp.common.bean.UserBean;

/**
 * A video: its author, texts, counts, the user's like, comment previews, the video it relays and its goods.
 * It travels in a Parcel as its JSON text.
 */
public class VideoBean implements Parcelable {
    private String id;
    private String uid;
    /**
     * The author is a nested UserBean, parsed from the same JSON as the video.
     */
    private UserBean userBean;
    private String title;
    /**
     * The cover image address that TopicVideoAdapter loads into each cell.
     */
    private String thumbs;
    private String href;
    private String type;
    private String datetime;
    private String shareNum;
    private String commentNum;
    private String likeNum;
    private int like;
    private String like_name;
    /**
     * The comment previews; the list stays null when the JSON has none.
     */
    private List<CommentBean> commentBean;
    /**
     * frow_video_uname and frow_video_title describe the video that this one relays.
     */
    private String frow_video_uname;
    private String frow_video_title;
    /**
     * The goods fields are strings taken as received: title, current and original values, image
     * and view count.
     */
    private String goods_title;
    private String goods_current;
    private String goods_original;
    private String goods_image;
    private String goods_view_num;
    /**
     * The users who viewed the goods; GoodsSeeAdapter shows their avatars.
     */
    private List<UserBean> goods_view_lists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getLike_name() {
        return like_name;
    }

    public void setLike_name(String like_name) {
        this.like_name = like_name;
    }

    public List<CommentBean> getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(List<CommentBean> commentBean) {
        this.commentBean = commentBean;
    }

    public String getFrow_video_uname() {
        return frow_video_uname;
    }

    public void setFrow_video_uname(String frow_video_uname) {
        this.frow_video_uname = frow_video_uname;
    }

    public String getFrow_video_title() {
        return frow_video_title;
    }

    public void setFrow_video_title(String frow_video_title) {
        this.frow_video_title = frow_video_title;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_current() {
        return goods_current;
    }

    public void setGoods_current(String goods_current) {
        this.goods_current = goods_current;
    }

    public String getGoods_original() {
        return goods_original;
    }

    public void setGoods_original(String goods_original) {
        this.goods_original = goods_original;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_view_num() {
        return goods_view_num;
    }

    public void setGoods_view_num(String goods_view_num) {
        this.goods_view_num = goods_view_num;
    }

    public List<UserBean> getGoods_view_lists() {
        return goods_view_lists;
    }

    public void setGoods_view_lists(List<UserBean> goods_view_lists) {
        this.goods_view_lists = goods_view_lists;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are not used. The whole bean becomes one JSON string through its getters, so a new
        // field without a getter and setter is lost in a Parcel.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel, so both sides must stay in
            // step.
            return JSON.parseObject(in.readString(), VideoBean.class);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Only sizes the array; its entries stay null.
            return new VideoBean[size];
        }
    };
}
