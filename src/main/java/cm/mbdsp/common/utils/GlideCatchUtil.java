/*
 * Reports and clears the image cache that Glide uses. getCacheSize adds up the bytes of every file
 * under Glide's default disk-cache folder inside the app's cache dir and formats the total for
 * display. clearImageAllCache empties the memory cache right away and the disk cache on a new
 * thread. Both use the application context from AppContext.
 */
package cm.mbdsp.common.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

import cm.mbdsp.phonelive.AppContext;

/**
 * Size and clearing of Glide's image cache (its disk cache in the app's cache dir, and its memory cache).
 */
public class GlideCatchUtil {

    private static GlideCatchUtil sInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static GlideCatchUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCatchUtil();
        }
        return sInstance;
    }

    public String getCacheSize() {
        Context context = AppContext.sInstance;
        // formatFileSize turns a byte count into short text with a unit, for example 1536 bytes
        // becomes about "1.50 kB".
        return Formatter.formatFileSize(context, size(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)));
    }

    /**
     * 内存缓存在主线程清除, 磁盘缓存在子线程清除
     */
    public void clearImageAllCache() {
        final Context context = AppContext.sInstance;
        // Glide requires memory to be cleared on the main thread and the disk cache off it, so the
        // two calls run on different threads.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Walks the tree recursively. For a plain file, listFiles returns null, so the file's own
     * length is counted. A folder holding files of 100 and 200 bytes gives 300.
     */
    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }
}
