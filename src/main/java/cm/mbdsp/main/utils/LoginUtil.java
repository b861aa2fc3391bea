/*
 * Logs the user out: clears stored login info, signs out of the messaging client and the analytics
 * profile, then sets PLAY_END to "1".
 */
package cm.mbdsp.main.utils;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.Constants;
import cm.mbdsp.jpush.utils.ImMessageUtil;

import com.umeng.analytics.MobclickAgent;

public class LoginUtil {

    public static void logout() {
        CommonAppConfig.getInstance().clearLoginInfo();
        ImMessageUtil.getInstance().logoutEMClient();
        MobclickAgent.onProfileSignOff();
        Constants.PLAY_END = "1";
    }
}
