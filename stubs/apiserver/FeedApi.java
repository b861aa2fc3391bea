package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The requests of the video quiz, goods, likes, comments and the friends' feed. Each video's goods and shop
 * links and its likers are kept in its entry of "videos", or of "feed_videos" for a video that is not among them, the quizzes in "feed_quizzes" by id,
 * the comments of every video (its feed preview comments among them) in "video_comments" with their videoid.
 */
class FeedApi {

    static void register(final ApiServer s) {
        s.on("Video.submitAns", r -> {
            JSONObject user = r.user();
            if (user == null) {
                return ApiServer.expired();
            }
            JSONObject quiz = s.find("feed_quizzes", "id", r.param("freqid"));
            if (quiz == null || !quiz.getString("videoid").equals(r.param("videoid"))) {
                return ApiServer.answer(1, "题目不存在");
            }
            JSONArray answered = quiz.getJSONArray("answered");
            if (answered.contains(user.getString("id"))) {
                return ApiServer.answer(2, "您已经答过此题");
            }
            if (!quiz.getString("answer").equals(r.param("answer"))) {
                return ApiServer.answer(1, "回答错误");
            }
            answered.add(user.getString("id"));
            return ApiServer.answer(0, quiz.getString("reward"));
        });
        s.on("Video.jumpGood", r -> link(s, r, "goods_url"));
        s.on("Video.jumpShop", r -> link(s, r, "shop_url"));
        s.on("Video.addLike", r -> {
            JSONObject user = r.user();
            if (user == null) {
                return ApiServer.expired();
            }
            JSONObject video = video(s, r.param("videoid"));
            JSONArray likers = likers(video);
            boolean like = !likers.remove(user.getString("id"));
            if (like) {
                likers.add(user.getString("id"));
            }
            video.put("likeNum", String.valueOf(video.getIntValue("likeNum") + (like ? 1 : -1)));
            JSONObject info = new JSONObject();
            info.put("likes", video.getString("likeNum"));
            info.put("islike", like ? 1 : 0);
            return ApiServer.ok(info);
        });
        s.on("Video.getComments", r -> {
            JSONArray comments = new JSONArray();
            for (Object o : s.list("video_comments")) {
                if (r.param("videoid").equals(((JSONObject) o).getString("videoid"))) {
                    comments.add(o);
                }
            }
            return ApiServer.ok(ApiServer.page(comments, r.page(), 20));
        });
    }

    private static JSONObject link(ApiServer s, ApiServer.Request r, String field) {
        String url = video(s, r.param("videoid")).getString(field);
        return url == null ? ApiServer.answer(1, "该视频没有商品") : ApiServer.ok(url);
    }

    /**
     * The uids that like the video, kept in its entry.
     */
    static JSONArray likers(JSONObject video) {
        JSONArray likers = video.getJSONArray("likers");
        if (likers == null) {
            likers = new JSONArray();
            video.put("likers", likers);
        }
        return likers;
    }

    /**
     * The video's entry: one of the videos, else its feed entry, made on first use for a video without one.
     */
    private static JSONObject video(ApiServer s, String id) {
        JSONObject video = s.find("videos", "id", id);
        if (video == null) {
            video = s.find("feed_videos", "id", id);
        }
        if (video == null) {
            video = new JSONObject();
            video.put("id", id);
            video.put("likeNum", "0");
            s.list("feed_videos").add(video);
        }
        return video;
    }
}
