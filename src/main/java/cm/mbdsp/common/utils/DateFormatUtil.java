/*
 * Returns the current time as a 17-digit string, from year down to millisecond, with no
 * separators.
 */
package cm.mbdsp.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static String getVideoCurTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
