/*
 * Unit tests for CommonUtil's static helpers: click throttling, full-width to half-width text,
 * phone masking and checking, number formatting, URL coding, and time comparison and relative-time
 * text. ago formats a moment ms before now in a given pattern, and a negative ms gives a moment in
 * the future, so every time case is relative to the clock at run time.
 */
package com.zz.sml.baselibrary.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    /**
     * Milliseconds in a second, minute and hour.
     */
    private static final long S = 1000, M = 60 * S, H = 60 * M;

    private static String ago(long ms, String format) {
        // Uses the default locale and time zone; ago(-H, f) is one hour ahead.
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() - ms));
    }

    @Test
    public void isFastClickBlocksTheSameViewWithinTwoSeconds() {
        // Throttling state is static and shared by every caller, so it is reset to keep earlier
        // calls from blocking the first click.
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(CommonUtil.class, "nowId", 0);
        assertTrue(CommonUtil.isFastClick(1));
        assertFalse(CommonUtil.isFastClick(1));
        // another view passes at once, and its own quick clicks are then held back
        assertTrue(CommonUtil.isFastClick(2));
        assertFalse(CommonUtil.isFastClick(2));
        // Backdating the last click by 2100 ms, past the two-second window, lets view 1 pass
        // again.
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", System.currentTimeMillis() - 2100);
        assertTrue(CommonUtil.isFastClick(1));
    }

    @Test
    public void textRules() {
        // Full-width letters, digits, punctuation and the ideographic space map to ASCII, while 中
        // is left alone.
        assertEquals("AZ09 !~中", CommonUtil.ToDBC("ＡＺ０９\u3000！～中"));
        // Eleven digits keep the first three and last four; shorter input or empty input gives
        // null.
        assertEquals("138****5678", CommonUtil.setPhoneToStar("13812345678"));
        assertNull(CommonUtil.setPhoneToStar("123456"));
        assertNull(CommonUtil.setPhoneToStar(""));
        assertTrue(CommonUtil.isTelPhoneNumber("13812345678"));
        assertTrue(CommonUtil.isTelPhoneNumber("18912345678"));
        // A 128 prefix is rejected though 138 and 189 pass; ten digits, a letter or null also
        // fail, and null returns false rather than throwing.
        assertFalse(CommonUtil.isTelPhoneNumber("12812345678"));
        assertFalse(CommonUtil.isTelPhoneNumber("1381234567"));
        assertFalse(CommonUtil.isTelPhoneNumber("1381234567a"));
        assertFalse(CommonUtil.isTelPhoneNumber(null));
        // Six decimals with rounding, 3.14159265 to 3.141593, yet 0.1 keeps no trailing zeros.
        assertEquals("3.141593", CommonUtil.getDouble(3.14159265));
        assertEquals("0.1", CommonUtil.getDouble(0.1));
        // UTF-8 percent-encoding with space as + and & as %26; decoding reverses it exactly.
        assertEquals("%E6%97%85%E6%B8%B8+a%26b", CommonUtil.UTF8Coding("旅游 a&b"));
        assertEquals("旅游 a&b", CommonUtil.UTF8Decoding("%E6%97%85%E6%B8%B8+a%26b"));
    }

    @Test
    public void timeRules() throws Exception {
        String f = "yyyy-MM-dd HH:mm";
        // Start and end both in the future give -1, now between them gives 0, both past gives 1,
        // at minute precision.
        assertEquals(-1, CommonUtil.isActiveStarting(ago(-H, f), ago(-2 * H, f)));
        assertEquals(0, CommonUtil.isActiveStarting(ago(H, f), ago(-H, f)));
        assertEquals(1, CommonUtil.isActiveStarting(ago(2 * H, f), ago(H, f)));

        String g = "yyyy-MM-dd HH:mm:ss";
        // 30 or 31, since the clock moves between ago and timeLogic.
        assertTrue(CommonUtil.timeLogic(ago(30 * S, g)).matches("3[01]秒前"));
        assertEquals("5分钟前", CommonUtil.timeLogic(ago(5 * M, g)));
        assertEquals("3小时前", CommonUtil.timeLogic(ago(3 * H, g)));
        assertEquals("昨天", CommonUtil.timeLogic(ago(30 * H, g)));
        assertEquals("前天", CommonUtil.timeLogic(ago(50 * H, g)));
        // At 100 hours the text falls back to month and day.
        String old = ago(100 * H, g);
        assertEquals(new SimpleDateFormat("M月d日", Locale.CHINA).format(new SimpleDateFormat(g).parse(old)),
                CommonUtil.timeLogic(old));

        // Text that does not parse in the full pattern is returned unchanged.
        assertEquals("2024/01/02", CommonUtil.timeLogic("2024/01/02"));
        // A parse failure and empty input both give null instead of throwing.
        assertNull(CommonUtil.strToDate("2024/01/02", "yyyy-MM-dd"));
        assertNull(CommonUtil.strToDate("", "yyyy-MM-dd"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-02"), CommonUtil.strToDate("2024-01-02", "yyyy-MM-dd"));
    }
}
