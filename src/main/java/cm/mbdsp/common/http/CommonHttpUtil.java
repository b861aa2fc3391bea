/*
 * Static entry points for server calls shared across the app. Each one builds a HttpClient request
 * from a service name and a tag, then either passes the caller's HttpCallback straight through or
 * unwraps info[0] into a typed CommonCallback. Calls made for the signed-in user go through
 * request, which adds uid and token; the hot and near channel lists add only uid. The tag given to
 * each request is what cancel matches.
 */
package cm.mbdsp.common.http;

import com.alibaba.fastjson.JSON;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.bean.ConfigBean;
import cm.mbdsp.common.interfaces.CommonCallback;

/**
 * Requests that every part of the app uses.
 */
public class CommonHttpUtil {

    /**
     * Stops every request that carries this tag, including one whose answer is already waiting for
     * the main thread.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * A request of the signed-in user: it carries uid and token.
     */
    public static HttpClient.HttpRequest request(String serviceName, String tag) {
        // uid and token are read from CommonAppConfig when the request is built, not when it is
        // sent.
        return HttpClient.getInstance().get(serviceName, tag)
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken());
    }

    /**
     * 获取 config, 成功后缓存在 CommonAppConfig
     */
    public static void getConfig(final CommonCallback<ConfigBean> commonCallback) {
        HttpClient.getInstance().get("Home.getConfig", "getConfig")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only code 0 with at least one info entry is used; any other code or an
                        // empty info leaves both the stored config and the callback untouched, and
                        // errors go to HttpCallback's default logging.
                        if (code == 0 && info.length > 0) {
                            ConfigBean bean = JSON.parseObject(info[0], ConfigBean.class);
                            // The config is stored before the callback runs, so the callback and
                            // CommonAppConfig hold the same bean.
                            CommonAppConfig.getInstance().setConfig(bean);
                            if (commonCallback != null) {
                                commonCallback.callback(bean);
                            }
                        }
                    }
                });
    }

    /**
     * 支付开关与支付参数
     */
    public static void getBalance(HttpCallback callback) {
        request("User.getBalance", "getBalance").execute(callback);
    }

    /**
     * 支付宝订单: 服务端按订单号与标题生成并签名, info[0] 的 orderinfo 直接交给支付宝
     */
    public static void getAliOrder(String orderNo, String title, HttpCallback callback) {
        request("User.getAliOrder", "getAliOrder").params("orderno", orderNo).params("title", title).execute(callback);
    }

    /**
     * 关注与取消关注, 回调关注后的状态: 1 已关注, 0 未关注
     */
    public static void setAttention(String touid, final CommonCallback<Integer> callback) {
        request("User.setAttent", "setAttention")
                .params("touid", touid)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0 && callback != null) {
                            // isattent is read with getIntValue, so a missing field yields 0.
                            callback.callback(JSON.parseObject(info[0]).getIntValue("isattent"));
                        }
                    }
                });
    }

    /**
     * 热门频道
     */
    public static void getHotTitleList(HttpCallback callback) {
        // Sends uid without token, unlike the calls built through request.
        HttpClient.getInstance().get("Video.getHotTitleList", "getHotTitleList")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .execute(callback);
    }

    /**
     * 附近频道
     */
    public static void getNearTitleList(HttpCallback callback) {
        HttpClient.getInstance().get("Video.getNearTitleList", "getNearTitleList")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .execute(callback);
    }
}
