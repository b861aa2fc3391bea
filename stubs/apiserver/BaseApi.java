package apiserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The requests of the start: the config, and the user that a stored session names.
 */
class BaseApi {

    static void register(final ApiServer s) {
        s.on("Home.getConfig", r -> ApiServer.ok(s.object("config")));
        s.on("User.getBaseInfo", r -> {
            JSONObject user = r.user();
            if (user == null) {
                return ApiServer.expired();
            }
            JSONObject info = (JSONObject) user.clone();
            info.remove("token");
            return ApiServer.ok(info);
        });
    }
}
