package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The requests of videos and topic pages: a topic's header and videos, collecting topics
 * (kept as the uids in each topic's "collectors"), one video, and the topics a user collected.
 */
class VideoApi {

    private static final int PAGE_SIZE = 9;

    static void register(final ApiServer s) {
        s.on("Video.getTopicInfo", r -> {
            JSONObject topic = s.find("topics", "id", r.param("topicid"));
            if (topic == null) {
                return ApiServer.answer(1001, "话题不存在");
            }
            JSONObject info = topicOf(topic);
            info.put("is_label_collection", r.user() != null && topic.getJSONArray("collectors").contains(r.param("uid")) ? 1 : 0);
            return ApiServer.ok(info);
        });
        s.on("Video.getTopicVideo", r -> ApiServer.ok(ApiServer.page(videosOf(s, r.param("topicid")), r.page(), PAGE_SIZE)));
        s.on("Video.getVideo", r -> {
            JSONObject video = s.find("videos", "id", r.param("videoid"));
            if (video == null) {
                return ApiServer.answer(1001, "视频不存在");
            }
            JSONObject info = (JSONObject) video.clone();
            info.put("like", FeedApi.likers(video).contains(r.param("uid")) ? 1 : 0);
            return ApiServer.ok(info);
        });
        s.on("Video.setCollection", r -> {
            JSONObject topic = s.find("topics", "id", r.param("type_val"));
            if (r.user() == null) {
                return ApiServer.expired();
            }
            if (!"2".equals(r.param("type")) || topic == null) {
                return ApiServer.answer(1001, "话题不存在");
            }
            JSONArray collectors = topic.getJSONArray("collectors");
            if (collectors.remove(r.param("uid"))) {
                return ApiServer.answer(0, "已取消收藏");
            }
            collectors.add(r.param("uid"));
            return ApiServer.answer(2000, "收藏成功");
        });
        s.on("User.getCollectList", r -> {
            JSONArray topics = new JSONArray();
            for (Object o : s.list("topics")) {
                if ("2".equals(r.param("type")) && ((JSONObject) o).getJSONArray("collectors").contains(r.param("touid"))) {
                    topics.add(topicOf((JSONObject) o));
                }
            }
            return ApiServer.ok(ApiServer.page(topics, r.page(), PAGE_SIZE));
        });
    }

    private static JSONObject topicOf(JSONObject topic) {
        JSONObject info = (JSONObject) topic.clone();
        info.remove("collectors");
        return info;
    }

    private static JSONArray videosOf(ApiServer s, String topicId) {
        JSONArray videos = new JSONArray();
        for (Object o : s.list("videos")) {
            if (topicId.equals(((JSONObject) o).getString("topicid"))) {
                videos.add(o);
            }
        }
        return videos;
    }
}
