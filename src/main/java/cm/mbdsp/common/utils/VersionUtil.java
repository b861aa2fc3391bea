/*
 * Reads the installed app's versionName and compares it with a version string from the server.
 */
package cm.mbdsp.common.utils;

import android.content.pm.PackageManager;

import cm.mbdsp.phonelive.AppContext;

/**
 * The app's version (versionName) and whether the server's version is the same.
 */
public class VersionUtil {

    public static String getVersion() {
        try {
            return AppContext.sInstance.getPackageManager().getPackageInfo(AppContext.sInstance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives "" when the package manager does not know this app's own package name.
            return "";
        }
    }

    /**
     * 服务器上的版本与本应用相同时为最新版本
     */
    public static boolean isLatest(String version) {
        // Compares the strings exactly, so "1.0" and "1.0.0" count as different and a null version
        // gives false.
        return getVersion().equals(version);
    }
}
