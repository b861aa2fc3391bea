/*
 * Builds every page address from the shop address captured when the class first loads, so a later
 * CommonAppConfig.setHost does not change these constants. Most end with lang=zh, so callers
 * append further parameters with "&". SHARE_ID and APPMPOBLIE_ORDER end with "mid=" and expect the
 * value to be appended directly.
 */
package cm.mbdsp.common;

/**
 * Addresses of the app's web pages.
 */
public class HtmlConfig {
    private static final String SHOP = CommonAppConfig.HOST_SHOP;
    //关于我们
    public static final String ABOUT_US = SHOP + "/page/about?lang=zh";
    //我的认证
    public static final String MY_AUTH = SHOP + "/page/auth?lang=zh";
    //常见问题
    public static final String FQA = SHOP + "/page/faq?lang=zh";
    //意见反馈
    public static final String FEEDBACK = SHOP + "/page/feedback?lang=zh";
    //实名认证
    public static final String REAL_NAME = SHOP + "/page/realname?lang=zh";
    //分享页, 后接 mid
    public static final String SHARE_ID = SHOP + "/page/share?mid=";
    public static final String TASKCENTER_SHARE = SHOP + "/task/share?lang=zh";
    public static final String TASKCENTER_BINDCODE = SHOP + "/task/bindcode?lang=zh";
    public static final String PERSONAL_BALANCE_USE = SHOP + "/personal/balance?lang=zh";
    public static final String PERSONAL_BLUE_DIAMOND_USE = SHOP + "/personal/bluediamond?lang=zh";
    public static final String PERSONAL_UP_LEVEL = SHOP + "/personal/uplevel?lang=zh";
    public static final String DIYPAGE_SHOP = SHOP + "/diypage/shop?lang=zh";
    public static final String DIYPAGE_VIP_GIFT = SHOP + "/diypage/vipgift?lang=zh";
    //订单, 后接 mid 与 mobile
    public static final String APPMPOBLIE_ORDER = SHOP + "/appmobile/order?mid=";
    public static final String APPMPOBLIE_COMMISSION = SHOP + "/appmobile/commission?lang=zh";
}
