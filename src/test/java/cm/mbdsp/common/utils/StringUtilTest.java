/*
 * Pins StringUtil's number shortening, integer check and duration formatting at the values where
 * their output changes form, and checks that copy both fills the system clipboard and shows a
 * dialog. Each assertion is a worked example of the expected rounding, truncation or suffix.
 */
package cm.mbdsp.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void numbersAtTheirBorders() {
        // 9999 stays plain and 10000 switches to the W form without decimals; 15500 rounds to one
        // decimal, giving 1.6W, and toWan2 drops the suffix.
        assertEquals("9999", StringUtil.toWan(9999));
        assertEquals("1W", StringUtil.toWan(10000));
        assertEquals("1.6W", StringUtil.toWan(15500));
        assertEquals("1.6", StringUtil.toWan2(15500));
        // toWan3 keeps two decimals and cuts rather than rounds: 15590 gives 1.55w, not 1.56w.
        assertEquals("1.55w", StringUtil.toWan3(15590));
        // Below 1000 the value stays plain and is cut to two decimals; 1000 becomes 1k with no
        // trailing zeros, 9999 is cut to 9.99k, and 10000 moves to the w form.
        assertEquals("999.99", StringUtil.toThousandOrTenThousand(999.999));
        assertEquals("1k", StringUtil.toThousandOrTenThousand(1000));
        assertEquals("9.99k", StringUtil.toThousandOrTenThousand(9999));
        assertEquals("1w", StringUtil.toThousandOrTenThousand(10000));
        // A leading minus is accepted, while an empty string and a bare sign are not integers.
        assertTrue(StringUtil.isInt("-12"));
        assertFalse(StringUtil.isInt(""));
        assertFalse(StringUtil.isInt("+"));
    }

    @Test
    public void durationsAtTheirBorders() {
        // Milliseconds are cut to whole seconds, so 999 ms shows 00:00 and 59999 ms shows 00:59;
        // the hour field appears only from 3600000 ms.
        assertEquals("00:00", StringUtil.getDurationText(999));
        assertEquals("00:59", StringUtil.getDurationText(59999));
        assertEquals("01:00", StringUtil.getDurationText(60000));
        assertEquals("01:00:00", StringUtil.getDurationText(3600000));
        // 36610000 ms is 36610 s, which splits into 10 h, 10 min and 10 s.
        assertEquals("10:10:10", StringUtil.getDurationText(36610000));
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndTellsSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringUtil.copy(activity, "abc");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // ShadowDialog reports the most recent dialog, which copy must have shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
