/*
 * Keeps one process-wide object with the logged-in user's uid, token, mid and profile, plus the
 * cached server config, along with static server addresses and media folders. setLoginInfo fills
 * the login fields and can also persist them through SpUtil. clearLoginInfo empties both memory
 * and the same four stored keys, so the two stay in step. getConfig(callback) answers from the
 * cached ConfigBean once setConfig has stored one, and otherwise asks the server. setHost must run
 * before HtmlConfig is first loaded, because that class copies HOST_SHOP into constants when it
 * initialises.
 */
package cm.mbdsp.common;

import android.content.pm.PackageManager;
import android.os.Environment;

import cm.mbdsp.common.bean.ConfigBean;
import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.interfaces.CommonCallback;
import cm.mbdsp.common.utils.SpUtil;
import cm.mbdsp.phonelive.AppContext;

/**
 * Login info of the current user, the server's config and the app's paths.
 */
public class CommonAppConfig {

    //服务器地址: the setting "phonelive.host" points the app at its server
    public static String HOST = System.getProperty("phonelive.host", "http://localhost:8866");
    //商城网页地址
    public static String HOST_SHOP = HOST + "/shop";
    private static final String DIR_NAME = "phonelive";
    /**
     * Both media folders sit under the shared external storage root, e.g. <root>/phonelive/video/,
     * and are fixed when the class loads.
     */
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DIR_NAME + "/video/";
    public static final String GIF_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DIR_NAME + "/gif/";

    private static CommonAppConfig sInstance;

    private String mUid;
    private String mToken;
    private String mMid;
    private UserBean mUserBean;
    private ConfigBean mConfig;

    /**
     * Creates the instance lazily; the inner null check stops two threads that both passed the
     * outer check from each creating one.
     */
    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonAppConfig.class) {
                if (sInstance == null) {
                    sInstance = new CommonAppConfig();
                }
            }
        }
        return sInstance;
    }

    public static void setHost(String host) {
        HOST = host;
        HOST_SHOP = host + "/shop";
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public String getmMid() {
        return mMid;
    }

    /**
     * 登录成功后保存登录信息, save 为 true 时同时写入 SharedPreferences
     */
    public void setLoginInfo(String uid, String token, String mobile, String mid, boolean save) {
        // The in-memory fields are always set; mobile is only written to storage and is not kept
        // in a field here.
        mUid = uid;
        mToken = token;
        mMid = mid;
        if (save) {
            SpUtil.getInstance().setStringValue("uid", uid);
            SpUtil.getInstance().setStringValue("token", token);
            SpUtil.getInstance().setStringValue("mobile", mobile);
            SpUtil.getInstance().setStringValue("mid", mid);
        }
    }

    /**
     * 退出登录时清除登录信息
     */
    public void clearLoginInfo() {
        // Also drops the cached user profile, but the server config in mConfig stays.
        mUid = null;
        mToken = null;
        mMid = null;
        mUserBean = null;
        SpUtil.getInstance().removeValue("uid", "token", "mobile", "mid");
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean bean) {
        mUserBean = bean;
    }

    public ConfigBean getConfig() {
        return mConfig;
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
    }

    /**
     * 配置只请求一次, 之后用缓存
     */
    public void getConfig(CommonCallback<ConfigBean> callback) {
        // A cached config answers at once on the caller's thread; otherwise the result arrives
        // through CommonHttpUtil, and this method itself does not store what comes back, so
        // caching relies on setConfig.
        if (mConfig != null) {
            callback.callback(mConfig);
        } else {
            CommonHttpUtil.getConfig(callback);
        }
    }

    /**
     * 判断某个应用是否已安装
     */
    public static boolean isAppExist(String packageName) {
        try {
            // Flag 0 asks for no extra package details; the NameNotFoundException is the only
            // signal used for "not installed".
            AppContext.sInstance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
