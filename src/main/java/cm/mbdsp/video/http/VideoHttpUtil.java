/*
 * Each method builds one request through CommonHttpUtil.request from a server action name and a
 * tag, adds its parameters and executes it with the caller's callback. cancel hands a tag to
 * HttpClient's cancel. Every method uses its own name as the tag, except setVideoLike, which takes
 * the tag from its caller so each like overlay can cancel only its own requests. Page numbers go
 * out under "p".
 */
package cm.mbdsp.video.http;

import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.http.HttpClient;

import static cm.mbdsp.common.http.CommonHttpUtil.request;

/**
 * Requests of the video part: videos, topics, likes, comments, collections, goods and the quiz.
 */
public class VideoHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 话题信息
     */
    public static void getTopicInfo(String topicId, HttpCallback callback) {
        request("Video.getTopicInfo", "getTopicInfo").params("topicid", topicId).execute(callback);
    }

    /**
     * 话题下的视频
     */
    public static void getTopicVideo(String topicId, int p, HttpCallback callback) {
        request("Video.getTopicVideo", "getTopicVideo").params("topicid", topicId).params("p", p).execute(callback);
    }

    /**
     * 搜索话题
     */
    public static void getTopicList(String key, int p, HttpCallback callback) {
        request("Video.getTopicList", "getTopicList").params("key", key).params("p", p).execute(callback);
    }

    /**
     * 收藏与取消收藏, type 2 为话题
     */
    public static void setCollection(String type, String typeVal, HttpCallback callback) {
        request("Video.setCollection", "setCollection").params("type", type).params("type_val", typeVal).execute(callback);
    }

    /**
     * 单个视频的信息
     */
    public static void getVideo(String videoId, HttpCallback callback) {
        request("Video.getVideo", "getVideo").params("videoid", videoId).execute(callback);
    }

    /**
     * 点赞与取消点赞
     */
    public static void setVideoLike(String tag, String videoId, HttpCallback callback) {
        // The action is always Video.addLike; whether the call likes or unlikes is decided by the
        // server, whose islike reply VideoPlayWrapViewHolder reads back.
        request("Video.addLike", tag).params("videoid", videoId).execute(callback);
    }

    /**
     * 视频的评论列表
     */
    public static void getComments(String videoId, int p, HttpCallback callback) {
        request("Video.getComments", "getComments").params("videoid", videoId).params("p", p).execute(callback);
    }

    /**
     * 商品链接
     */
    public static void jumpGood(String videoId, HttpCallback callback) {
        request("Video.jumpGood", "jumpGood").params("videoid", videoId).execute(callback);
    }

    /**
     * 店铺链接
     */
    public static void jumpShop(String videoId, HttpCallback callback) {
        request("Video.jumpShop", "jumpShop").params("videoid", videoId).execute(callback);
    }

    /**
     * 提交答题
     */
    public static void submitAns(String freqid, String answer, String ansTimes, String ansBtns, String videoId,
                                 HttpCallback callback) {
        // All five values go out as strings under the server's snake_case names; for example,
        // ansTimes is sent as ans_times.
        request("Video.submitAns", "submitAns")
                .params("freqid", freqid)
                .params("answer", answer)
                .params("ans_times", ansTimes)
                .params("ans_btns", ansBtns)
                .params("videoid", videoId)
                .execute(callback);
    }
}
