/*
 * A single static helper around java.io.File that returns true only when the file existed and
 * File.delete succeeded.
 */
package cm.tencent.liteav.demo.common.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file at this path; a missing file is left alone.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
