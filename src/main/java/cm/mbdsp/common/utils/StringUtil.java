/*
 * Static helpers for displaying numbers and durations, copying text and naming video files. The
 * formatters and the random generator are built once in the static block and shared by every call.
 */
package cm.mbdsp.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cm.mbdsp.common.CommonAppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtil {
    private static DecimalFormat sDecimalFormat;
    private static DecimalFormat sDecimalFormat2;
    private static Pattern sIntPattern;
    private static Random sRandom;

    static {
        // #.# rounds half up to one decimal and drops trailing zeros, while #.## truncates to at
        // most two decimals.
        sDecimalFormat = new DecimalFormat("#.#");
        sDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        sDecimalFormat2 = new DecimalFormat("#.##");
        sDecimalFormat2.setRoundingMode(RoundingMode.DOWN);
        sIntPattern = Pattern.compile("^[-\\+]?[\\d]+$");
        sRandom = new Random();
    }

    public static String format(double num) {
        return sDecimalFormat.format(num);
    }
    public static String format2(float num) {
        // Going through String.valueOf keeps the float's short decimal form, so 1.239f gives 1.23
        // under DOWN.
        return sDecimalFormat2.format(new BigDecimal(String.valueOf(num)));
    }

    /**
     * 复制文字
     */
    public static void copy(Context context, String content) {
        // The tip dialog is shown even when the clipboard service is unavailable.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("text", content);
        if (cm != null) {
            cm.setPrimaryClip(clip);
        }
        DialogUitl.showSimpleTipDialog(context, "复制结果", content);
    }

    /**
     * 转换数字为万形式的字符串
     */
    public static String toWan(long num) {
        // For example, 15500 gives 1.55, rounded half up to 1.6W, and 10000 gives 1W; values below
        // 10000 stay plain.
        return num < 10000 ? String.valueOf(num) : sDecimalFormat.format(((double) num) / 10000) + "W";
    }

    /**
     * 转换数字为万形式的字符串
     */
    public static String toWan2(long num) {
        return num < 10000 ? String.valueOf(num) : sDecimalFormat.format(((double) num) / 10000);
    }

    /**
     * 转换数字为万形式的字符串
     */
    public static String toWan3(long num) {
        // Truncates instead of rounding: 15500 gives 1.55w and 12345 gives 1.23w.
        return num < 10000 ? String.valueOf(num) : sDecimalFormat2.format(((double) num) / 10000) + "w";
    }


    public static String toThousandOrTenThousand(double num) {
        String r;
        // For example, 2500 gives 2.5k and 123456 gives 12.34w.
        if (num < 1000) {
            r = sDecimalFormat2.format(num);
        } else if (num < 10000) {
            r = sDecimalFormat2.format(num / 1000) + "k";
        } else {
            r = sDecimalFormat2.format(num / 10000) + "w";
        }
        return r;
    }

    /**
     * 判断是否是数字
     */
    public static boolean isInt(String str) {
        // Matches digits with an optional leading + or -; 1.0 and the empty string do not match.
        return sIntPattern.matcher(str).matches();
    }

    public static String getDurationText(long mms) {
        // Hours appear only when non-zero, while minutes and seconds always have two digits. For
        // example, 3725000 ms gives 01:02:05 and 65000 gives 01:05.
        int h = (int) (mms / (3600 * 1000));
        int m = (int) (mms % (3600 * 1000) / (60 * 1000));
        int s = (int) (mms % (60 * 1000) / 1000);
        String str = "";
        if (h > 0) {
            if (h < 10) {
                str += "0" + h + ":";
            } else {
                str += h + ":";
            }
        }
        if (m > 0) {
            if (m < 10) {
                str += "0" + m + ":";
            } else {
                str += m + ":";
            }
        } else {
            str += "00:";
        }
        if (s > 0) {
            if (s < 10) {
                str += "0" + s;
            } else {
                str += s;
            }
        } else {
            str += "00";
        }
        return str;
    }

    /**
     * 生成视频输出路径,防止输出重名
     */
    public static String generateVideoOutputPath() {
        String dir = CommonAppConfig.VIDEO_PATH;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A time string plus a random 0–9998 suffix keeps names apart. The directory is joined
        // without a separator, so VIDEO_PATH must end with one.
        String videoName = DateFormatUtil.getVideoCurTimeString() + sRandom.nextInt(9999);
        return dir + "android_" + CommonAppConfig.getInstance().getUid() + "_" + videoName + ".mp4";
    }

    public static String del(String url) {
        // Drops the first and last character, so a quoted "abc" becomes abc. Input shorter than
        // two characters throws StringIndexOutOfBoundsException.
        return url.substring(1,url.length()-1);
    }

}
