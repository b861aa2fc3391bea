/*
 * A singleton created on first use, whose one method opens a URL stream, decodes it with
 * BitmapFactory and closes the stream afterwards.
 */
package cm.mbdsp.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from its address (call it off the main thread).
 */
public class BitmapUtil {

    private static BitmapUtil sInstance;

    public static synchronized BitmapUtil getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapUtil();
        }
        return sInstance;
    }

    /**
     * 下载图片, 失败时返回 null
     */
    public Bitmap getBitmap(String url) {
        // Blocks on network I/O. A malformed URL or a failed read is logged and returns null, and
        // a body that cannot be decoded also gives null from decodeStream.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            L.e("BitmapUtil", "getBitmap " + e.getMessage());
            return null;
        }
    }
}
