package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The requests of the task center and VIP purchase: the task center with its box (opens once its time
 * has come), member info, the superior's invite code, packages and gifts, choosing and cancelling a gift,
 * and opening a package from the balance.
 */
class TaskApi {

    static void register(final ApiServer s) {
        s.on("Task.taskCenter", r -> {
            JSONObject c = r.mine("task_centers");
            if (c == null) {
                return ApiServer.expired();
            }
            int wait = boxWait(c);
            JSONObject user = r.user();
            JSONObject info = copy(c);
            info.put("avatar", user.getString("avatar"));
            info.put("user_nicename", user.getString("user_nicename"));
            info.put("invite_link", "http://localhost/shop/page/share?mid=" + user.getString("mid"));
            info.put("open_box_time", wait);
            info.putAll(s.object("task_banners"));
            JSONObject interaction = new JSONObject();
            interaction.put("sequester", c.get("sequester"));
            interaction.put("used_sequester", c.get("used_sequester"));
            interaction.put("list", s.list("task_interaction"));
            info.put("interaction_task", interaction);
            info.put("creator_task", listOf(s.list("task_creator")));
            JSONArray exclusive = new JSONArray();
            for (Object o : s.list("task_exclusive")) {
                JSONObject task = copy(o);
                String action = task.getString("action");
                boolean complete = "20".equals(action) ? wait > 0
                        : "24".equals(action) ? c.getIntValue("is_sign") == 1 : c.getJSONArray("done").contains(action);
                task.put("complete", complete ? 1 : 0);
                exclusive.add(task);
            }
            info.put("exclusive_task", listOf(exclusive));
            return ApiServer.ok(info);
        });
        s.on("Task.taskCenterBox", r -> {
            JSONObject c = r.mine("task_centers");
            if (c == null) {
                return ApiServer.expired();
            }
            if (boxWait(c) > 0) {
                return ApiServer.answer(1001, "宝箱还未到开启时间");
            }
            c.put("box_at", now() + c.getIntValue("box_wait") * 1000L);
            String amount = "1".equals(c.getString("blue_or_powder")) ? "data_blue_amount" : "data_powder_amount";
            c.put(amount, c.getIntValue(amount) + c.getIntValue("open_reward"));
            return ApiServer.answer(0, "开启成功");
        });
        s.on("User.getVipInfo", r -> {
            JSONObject m = r.mine("vip_members");
            return m == null ? ApiServer.expired() : ApiServer.ok(pick(m, "is_member", "packname"));
        });
        s.on("User.getInvitedCode", r -> {
            JSONObject m = r.mine("vip_members");
            if (m == null) {
                return ApiServer.expired();
            }
            JSONObject info = new JSONObject();
            info.put("is_superior", m.getString("superior").isEmpty() ? "0" : "1");
            return ApiServer.ok(info);
        });
        s.on("User.setInvitedCode", r -> {
            JSONObject m = r.mine("vip_members");
            if (m == null) {
                return ApiServer.expired();
            }
            if (!m.getString("superior").isEmpty()) {
                return ApiServer.answer(1002, "已绑定上级");
            }
            JSONObject superior = s.find("vip_members", "code", r.param("code"));
            if (superior == null || superior == m) {
                return ApiServer.answer(1001, "邀请码不存在");
            }
            m.put("superior", superior.getString("uid"));
            JSONObject c = s.find("task_centers", "uid", m.getString("uid"));
            if (c != null) {
                c.getJSONArray("done").add("22");
            }
            return ApiServer.answer(0, "绑定成功");
        });
        s.on("User.getVipTypeInfo", r -> {
            JSONObject m = r.mine("vip_members");
            if (m == null) {
                return ApiServer.expired();
            }
            JSONObject order = s.find("meal_orders", "uid", m.getString("uid"));
            JSONArray lists = new JSONArray();
            for (Object o : s.list("vip_packages")) {
                JSONObject pack = copy(o);
                JSONArray gifts = new JSONArray();
                for (Object g : pack.getJSONArray("gift_lists")) {
                    JSONObject gift = copy(g);
                    gift.put("is_selected", order != null && order.getString("packgift_id").equals(gift.getString("id")) ? "1" : "0");
                    gifts.add(gift);
                }
                pack.put("gift_lists", gifts);
                lists.add(pack);
            }
            JSONObject user = r.user();
            JSONObject info = pick(user, "user_nicename", "avatar");
            info.put("vip_type", m.getString("vip_type"));
            info.put("submit_data", order == null ? new JSONArray() : new JSONArray().fluentAdd(order));
            info.put("lists", lists);
            return ApiServer.ok(info);
        });
        s.on("User.buyMeal", r -> {
            JSONObject m = r.mine("vip_members");
            if (m == null) {
                return ApiServer.expired();
            }
            if (gift(s, r.param("giftid")) == null) {
                return ApiServer.answer(1001, "礼包不存在");
            }
            if (s.find("meal_orders", "uid", m.getString("uid")) != null) {
                return ApiServer.answer(1002, "已选择礼包,请先取消");
            }
            JSONObject order = new JSONObject();
            order.put("id", m.getString("uid") + r.param("giftid"));
            order.put("uid", m.getString("uid"));
            order.put("packgift_id", r.param("giftid"));
            for (String key : new String[]{"receiver_name", "receiver_mobile", "receiver_administrative", "receiver_address"}) {
                if (r.param(key).isEmpty()) {
                    return ApiServer.answer(1003, "请填写收货信息");
                }
                order.put(key, r.param(key));
            }
            s.list("meal_orders").add(order);
            JSONObject info = new JSONObject();
            info.put("buyid", order.getString("id"));
            return ApiServer.answer(0, "提交成功", info);
        });
        s.on("User.cancelMeal", r -> {
            JSONObject m = r.mine("vip_members");
            JSONObject order = s.find("meal_orders", "id", r.param("buyid"));
            if (m == null || order == null || !order.getString("uid").equals(m.getString("uid"))) {
                return ApiServer.answer(1001, "订单不存在");
            }
            s.list("meal_orders").remove(order);
            return ApiServer.answer(0, "取消成功");
        });
        s.on("User.balancePay", r -> {
            JSONObject m = r.mine("vip_members");
            if (m == null) {
                return ApiServer.expired();
            }
            JSONObject pack = s.find("vip_packages", "id", r.param("packetid"));
            if (pack == null) {
                return ApiServer.answer(1001, "套餐不存在");
            }
            double balance = m.getDoubleValue("balance") - pack.getDoubleValue("price");
            if (balance < 0) {
                return ApiServer.answer(1002, "余额不足");
            }
            m.put("balance", String.format(java.util.Locale.ROOT, "%.2f", balance));
            m.put("is_member", "1");
            m.put("packname", pack.getString("name"));
            m.put("vip_type", pack.getString("vip_type"));
            JSONObject c = s.find("task_centers", "uid", m.getString("uid"));
            if (c != null) {
                c.put("vip", pack.getIntValue("vip_type"));
            }
            s.list("meal_orders").remove(s.find("meal_orders", "uid", m.getString("uid")));
            return ApiServer.answer(0, "开通成功");
        });
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Whole seconds until the box opens, rounded up; a seed's open_box_time counts from the first
     * time it is asked.
     */
    private static int boxWait(JSONObject c) {
        if (!c.containsKey("box_at")) {
            c.put("box_at", now() + c.getIntValue("open_box_time") * 1000L);
        }
        return (int) Math.max(0, (c.getLongValue("box_at") - now() + 999) / 1000);
    }

    private static JSONObject copy(Object o) {
        return (JSONObject) ((JSONObject) o).clone();
    }

    private static JSONObject listOf(JSONArray list) {
        JSONObject o = new JSONObject();
        o.put("list", list);
        return o;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            o.put(key, from.get(key));
        }
        return o;
    }

    private static JSONObject gift(ApiServer s, String giftId) {
        for (Object o : s.list("vip_packages")) {
            for (Object g : ((JSONObject) o).getJSONArray("gift_lists")) {
                if (giftId.equals(((JSONObject) g).getString("id"))) {
                    return (JSONObject) g;
                }
            }
        }
        return null;
    }
}
