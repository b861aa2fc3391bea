package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The requests of settings, my account and team: the settings rows, the user's auth state and account,
 * income detail of one credit kind, and the team around the user (from the members' parents).
 */
class SettingsApi {

    static void register(final ApiServer s) {
        s.on("User.getSettingInfo", r -> ApiServer.ok(s.list("setting_rows")));
        s.on("User.getIsAuth", r -> {
            JSONObject account = r.mine("account_infos");
            if (account == null) {
                return ApiServer.expired();
            }
            JSONObject info = new JSONObject();
            info.put("is_auth", account.getString("is_auth"));
            return ApiServer.ok(info);
        });
        s.on("User.getPacketInfo", r -> {
            JSONObject account = r.mine("account_infos");
            if (account == null) {
                return ApiServer.expired();
            }
            JSONObject info = (JSONObject) account.clone();
            info.put("user_nicename", r.user().getString("user_nicename"));
            info.put("avatar", r.user().getString("avatar"));
            return ApiServer.ok(info);
        });
        // type is the credit kind: 1 blue diamonds, 2 balance, 3 MR, 4 pink diamonds, 6 beauty gold
        s.on("User.getIncomeDetail", r -> {
            if (r.user() == null) {
                return ApiServer.expired();
            }
            JSONArray rows = new JSONArray();
            for (Object o : s.list("income_details")) {
                JSONObject row = (JSONObject) o;
                if (r.param("touid").equals(row.getString("touid")) && r.param("type").equals(row.getString("credit"))) {
                    rows.add(row);
                }
            }
            return ApiServer.ok(ApiServer.page(rows, r.page(), 10));
        });
        // type 1 my superior, 2 my direct members, 3 those of them with level "0", 4 everyone below me
        s.on("User.teamManager", r -> {
            if (r.user() == null) {
                return ApiServer.expired();
            }
            String uid = r.param("uid");
            JSONObject me = s.find("team_members", "id", uid);
            JSONArray rows = new JSONArray();
            for (Object o : s.list("team_members")) {
                JSONObject m = (JSONObject) o;
                boolean direct = uid.equals(m.getString("parent"));
                boolean match;
                switch (r.param("type")) {
                    case "1":
                        match = me != null && m.getString("id").equals(me.getString("parent"));
                        break;
                    case "2":
                        match = direct;
                        break;
                    case "3":
                        match = direct && "0".equals(m.getString("level"));
                        break;
                    default:
                        match = below(s, m, uid);
                }
                if (match) {
                    rows.add(member(s, m));
                }
            }
            return ApiServer.ok(ApiServer.page(rows, r.page(), 10));
        });
    }

    private static boolean below(ApiServer s, JSONObject member, String uid) {
        for (JSONObject m = member; m != null; m = s.find("team_members", "id", m.getString("parent"))) {
            if (uid.equals(m.getString("parent"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A member's row: the user's name, avatar and phone, with the team fields.
     */
    private static JSONObject member(ApiServer s, JSONObject m) {
        JSONObject row = new JSONObject();
        JSONObject user = s.find("users", "id", m.getString("id"));
        if (user != null) {
            row.putAll(user);
            row.remove("token");
            row.remove("mid");
        }
        row.putAll(m);
        row.remove("parent");
        return row;
    }
}
