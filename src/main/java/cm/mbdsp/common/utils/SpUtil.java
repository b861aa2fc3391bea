/*
 * Reads and writes string values in one private SharedPreferences file through a single shared
 * instance.
 */
package cm.mbdsp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cm.mbdsp.phonelive.AppContext;

/**
 * SharedPreferences 存取
 */
public class SpUtil {

    private static SpUtil sInstance;
    private SharedPreferences mSharedPreferences;

    private SpUtil() {
        // Every instance shares this one file, opened with MODE_PRIVATE so other apps cannot read
        // it.
        mSharedPreferences = AppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    public void setStringValue(String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key also returns "", so a caller cannot tell it apart from a stored empty
        // value.
        return mSharedPreferences.getString(key, "");
    }

    /**
     * Returns one value per key, in the same order as the keys.
     */
    public String[] getMultiStringValue(String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = mSharedPreferences.getString(keys[i], "");
        }
        return values;
    }

    /**
     * Removes all the keys in one editor and saves them with a single apply.
     */
    public void removeValue(String... keys) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
