/*
 * Static wrappers that turn each server action into one request. Most go through
 * CommonHttpUtil.request with an action name and a tag, add their parameters and pass the caller's
 * HttpCallback straight on, so the caller reads code, msg and info itself. The tag is the second
 * argument, and cancel(tag) stops requests made with it through HttpClient. getBaseInfo alone
 * parses the reply and stores the user in CommonAppConfig, and a few others simply delegate to
 * CommonHttpUtil.
 */
package cm.mbdsp.main.http;

import com.alibaba.fastjson.JSON;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.http.HttpClient;
import cm.mbdsp.common.interfaces.CommonCallback;

import static cm.mbdsp.common.http.CommonHttpUtil.request;

/**
 * Requests of the main part: user, settings, account, team, task center and VIP.
 */
public class MainHttpUtil {

    public static void cancel(String tag) {
        // Cancels the pending requests built with this tag; for example, cancel("getVipInfo")
        // drops a VIP info request when its screen closes.
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 用 uid 与 token 获取用户信息, 成功后保存在 CommonAppConfig
     */
    public static void getBaseInfo(String uid, String token, final CommonCallback<UserBean> commonCallback) {
        // Built on HttpClient directly rather than request, with uid and token sent as parameters,
        // so it works with credentials the caller supplies.
        HttpClient.getInstance().get("User.getBaseInfo", "getBaseInfo")
                .params("uid", uid)
                .params("token", token)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The callback runs only on code 0 with at least one info entry; on any
                        // other reply the caller is never called back.
                        if (code == 0 && info.length > 0) {
                            UserBean bean = JSON.parseObject(info[0], UserBean.class);
                            // The bean is stored before the callback runs, so code inside the
                            // callback already reads the new user from CommonAppConfig.
                            CommonAppConfig.getInstance().setUserBean(bean);
                            if (commonCallback != null) {
                                commonCallback.callback(bean);
                            }
                        }
                    }
                });
    }

    /**
     * 设置页的列表
     */
    public static void getSettingInfo(HttpCallback callback) {
        request("User.getSettingInfo", "getSettingInfo").execute(callback);
    }

    /**
     * 是否已实名认证
     */
    public static void getIsAuth(HttpCallback callback) {
        request("User.getIsAuth", "getIsAuth").execute(callback);
    }

    /**
     * 我的账户
     */
    public static void getPacketInfo(HttpCallback callback) {
        request("User.getPacketInfo", "getPacketInfo").execute(callback);
    }

    /**
     * 收支明细
     */
    public static void getIncomeDetail(String type, String touid, int p, HttpCallback callback) {
        // p is the page number of the list; type and touid are sent as given, without checks.
        request("User.getIncomeDetail", "getIncomeDetail")
                .params("type", type)
                .params("touid", touid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 团队管理: 1 我的上级, 2 直推, 3 普推, 4 我的团队
     */
    public static void teamManager(String type, int p, HttpCallback callback) {
        // type is the string form of one of the team categories above; for example, "2" selects
        // 直推.
        request("User.teamManager", "teamManager")
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 收藏列表
     */
    public static void getCollectList(String touid, String type, int p, HttpCallback callback) {
        request("User.getCollectList", "getCollectList")
                .params("touid", touid)
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    public static void getHotTitleList(HttpCallback callback) {
        // Delegates to the shared request in CommonHttpUtil, so both parts use one definition.
        CommonHttpUtil.getHotTitleList(callback);
    }

    public static void getNearTitleList(HttpCallback callback) {
        CommonHttpUtil.getNearTitleList(callback);
    }

    /**
     * 视频推广信息与题目
     */
    public static void getVideoPromotion(String videoId, HttpCallback callback) {
        request("Video.getVideoPromotion", "getVideoPromotion")
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 会员信息
     */
    public static void getVipInfo(HttpCallback callback) {
        request("User.getVipInfo", "getVipInfo").execute(callback);
    }

    /**
     * 是否已有上级
     */
    public static void getInvitedCode(HttpCallback callback) {
        request("User.getInvitedCode", "getInvitedCode").execute(callback);
    }

    /**
     * 会员套餐与礼包
     */
    public static void getVipTypeInfo(HttpCallback callback) {
        request("User.getVipTypeInfo", "getVipTypeInfo").execute(callback);
    }

    public static void getBalance(HttpCallback callback) {
        CommonHttpUtil.getBalance(callback);
    }

    /**
     * 余额支付开通会员
     */
    public static void balancePay(String packetId, String giftId, String name, String mobile, String administrative,
                                  String address, HttpCallback callback) {
        // The receiver fields use the same keys as buyMeal, so both requests describe a delivery
        // the same way.
        request("User.balancePay", "balancePay")
                .params("packetid", packetId)
                .params("giftid", giftId)
                .params("receiver_name", name)
                .params("receiver_mobile", mobile)
                .params("receiver_administrative", administrative)
                .params("receiver_address", address)
                .execute(callback);
    }

    /**
     * 提交礼包的收货信息
     */
    public static void buyMeal(String giftId, String name, String mobile, String administrative, String address,
                               HttpCallback callback) {
        request("User.buyMeal", "buyMeal")
                .params("giftid", giftId)
                .params("receiver_name", name)
                .params("receiver_mobile", mobile)
                .params("receiver_administrative", administrative)
                .params("receiver_address", address)
                .execute(callback);
    }

    /**
     * 取消已提交的礼包
     */
    public static void cancelMeal(String buyId, HttpCallback callback) {
        // buyId identifies an earlier gift submission and is sent as buyid.
        request("User.cancelMeal", "cancelMeal")
                .params("buyid", buyId)
                .execute(callback);
    }

    /**
     * 任务中心
     */
    public static void taskCenter(HttpCallback callback) {
        request("Task.taskCenter", "taskCenter").execute(callback);
    }

    /**
     * 开宝箱
     */
    public static void taskCenterBox(HttpCallback callback) {
        request("Task.taskCenterBox", "taskCenterBox").execute(callback);
    }

    /**
     * 通讯录匹配: book 为 [{"book_name","mobile"}], 回调 info[0] 已加入的, info[1] 未加入的
     */
    public static void getAddressBook(String book, HttpCallback callback) {
        // book is sent as one string parameter, so the caller serialises the contact list to JSON
        // first.
        request("User.getAddressBook", "getAddressBook")
                .params("book", book)
                .execute(callback);
    }

    /**
     * 邀请进度
     */
    public static void getInvitationProgress(HttpCallback callback) {
        request("User.getInvitationProgress", "getInvitationProgress").execute(callback);
    }

    /**
     * 填写上级的邀请码
     */
    public static void setInvitedCode(String code, HttpCallback callback) {
        // The code is sent as given; InputCodeFragment trims it and rejects empty input before
        // calling.
        request("User.setInvitedCode", "setInvitedCode")
                .params("code", code)
                .execute(callback);
    }
}
