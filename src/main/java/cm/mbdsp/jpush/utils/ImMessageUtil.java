package cm.mbdsp.jpush.utils;

/**
 * Stand-in for the IM service's client, a sign-in service that is not part of this build: signing out
 * has nothing to close here.
 */
public class ImMessageUtil {

    private static ImMessageUtil sInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ImMessageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImMessageUtil();
        }
        return sInstance;
    }

    /**
     * 退出 IM
     */
    public void logoutEMClient() {
    }
}
