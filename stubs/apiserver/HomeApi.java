package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cm.mbdsp.common.pay.ali.OrderInfoUtil2_0;

/**
 * The requests of the home page's web bridge: balances and pay keys, signed Alipay orders, follows, the address book and invitation progress.
 */
class HomeApi {

    static void register(final ApiServer s) {
        s.on("User.getBalance", r -> r.user() == null ? ApiServer.expired() : ApiServer.ok(s.object("balance")));
        // the Alipay order of a web page's order number and title, signed here with the merchant key
        s.on("User.getAliOrder", r -> {
            if (r.user() == null) {
                return ApiServer.expired();
            }
            JSONObject balance = s.object("balance");
            JSONObject biz = new JSONObject();
            biz.put("out_trade_no", r.param("orderno"));
            biz.put("subject", r.param("title"));
            biz.put("seller_id", balance.getString("aliapp_seller_id"));
            JSONObject info = new JSONObject();
            info.put("orderinfo", OrderInfoUtil2_0.buildSignedOrder(balance.getString("aliapp_partner"),
                    balance.getString("aliapp_key_android"), biz));
            return ApiServer.ok(info);
        });
        s.on("User.setAttent", r -> {
            if (r.user() == null) {
                return ApiServer.expired();
            }
            JSONObject follow = follow(s, r.param("uid"), r.param("touid"));
            if (follow != null) {
                s.list("follows").remove(follow);
            } else {
                JSONObject added = new JSONObject();
                added.put("uid", r.param("uid"));
                added.put("touid", r.param("touid"));
                s.list("follows").add(added);
            }
            JSONObject info = new JSONObject();
            info.put("isattent", follow == null ? 1 : 0);
            return ApiServer.ok(info);
        });
        // book: the phone's contacts [{"book_name","mobile"}]; answers the users among them, then the others
        s.on("User.getAddressBook", r -> {
            if (r.user() == null) {
                return ApiServer.expired();
            }
            JSONArray joined = new JSONArray();
            JSONArray others = new JSONArray();
            for (Object o : JSON.parseArray(r.param("book"))) {
                JSONObject contact = (JSONObject) o;
                JSONObject member = s.find("users", "mobile", contact.getString("mobile"));
                if (member == null) {
                    others.add(contact);
                } else {
                    contact.put("uid", member.getString("id"));
                    contact.put("user_nicename", member.getString("user_nicename"));
                    contact.put("avatar", member.getString("avatar"));
                    contact.put("status", follow(s, r.param("uid"), member.getString("id")) == null ? 1 : 2);
                    joined.add(contact);
                }
            }
            return ApiServer.ok(joined, others);
        });
        // one row per reward; the n-th friend the user invited fills the n-th row
        s.on("User.getInvitationProgress", r -> {
            if (r.user() == null) {
                return ApiServer.expired();
            }
            JSONArray invited = new JSONArray();
            for (Object o : s.list("invitations")) {
                if (r.param("uid").equals(((JSONObject) o).getString("uid"))) {
                    invited.add(s.find("users", "id", ((JSONObject) o).getString("touid")));
                }
            }
            JSONArray rewards = s.list("invite_rewards");
            JSONArray rows = new JSONArray();
            for (int i = 0; i < rewards.size(); i++) {
                JSONObject row = new JSONObject();
                row.put("invite_money", rewards.get(i));
                row.put("has_pic", i < invited.size() ? 1 : 0);
                row.put("avatar", i < invited.size() ? invited.getJSONObject(i).getString("avatar") : "");
                rows.add(row);
            }
            return ApiServer.ok(rows);
        });
    }

    private static JSONObject follow(ApiServer s, String uid, String touid) {
        for (Object o : s.list("follows")) {
            JSONObject follow = (JSONObject) o;
            if (uid.equals(follow.getString("uid")) && touid.equals(follow.getString("touid"))) {
                return follow;
            }
        }
        return null;
    }
}
