package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The requests of channels and topic pickers.
 */
class ChannelApi {

    static void register(final ApiServer s) {
        s.on("Video.getHotTitleList", r -> ApiServer.ok(s.list("hot_titles")));
        s.on("Video.getNearTitleList", r -> ApiServer.ok(s.list("near_titles")));
        s.on("Video.getTopicList", r -> {
            JSONArray found = new JSONArray();
            for (Object o : s.list("pick_topics")) {
                if (((JSONObject) o).getString("name").contains(r.param("key"))) {
                    found.add(o);
                }
            }
            return ApiServer.ok(ApiServer.page(found, r.page(), 20));
        });
    }
}
