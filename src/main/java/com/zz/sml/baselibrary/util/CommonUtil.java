/*
 * Static helpers for an Android app: click throttling, full-width to half-width conversion, phone
 * masking and checking, date parsing and relative-time text, URL encoding, drawable lookup and
 * starting activities. The date methods build on strToDate, which parses with a new
 * SimpleDateFormat on each call and returns null on failure. isActiveStarting and timeLogic
 * compare that parsed time with the current clock. Only isFastClick keeps state, in two static
 * fields shared by all its callers.
 */
package com.zz.sml.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * Time in milliseconds of the last click that isFastClick recorded; it starts at 0, so the
     * first call passes the 2000 ms check.
     */
    private static long lastClickTime;
    /**
     * Id of the view last passed to isFastClick; 0 means no view has been recorded yet.
     */
    private static int nowId = 0;

    /*** 防止连续点击，点击另一个控件时直接返回true */
    public static boolean isFastClick(int viewId) {
        // A click on a different view than the last recorded one returns true at once and records
        // that view and time, so its own repeated clicks are held back too.
        if (!(nowId == 0 || viewId == nowId)) {
            nowId = viewId;
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        // For the first click or the same view, true only if more than 2000 ms have passed. The
        // time is stored even when false, so clicks at 0, 1500 and 3000 ms give true, false,
        // false.
        long currentTime = System.currentTimeMillis();
        boolean flag = currentTime - lastClickTime > 2000;

        lastClickTime = currentTime;

        nowId = viewId;

        return flag;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Maps the full-width space to an ASCII space and shifts each char from 65281 to 65374
            // down by 65248, e.g. 65313 becomes 65; all other chars stay unchanged.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 转换手机号变成*
     */
    public static String setPhoneToStar(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        // Empty input and input of six chars or fewer both give null.
        if (mobile.length() <= 6) {
            return null;
        }

        StringBuilder mob = new StringBuilder();
        for (int x = 0; x < mobile.length(); x++) {
            char c = mobile.charAt(x);
            // Replaces indices 3 to 6, four chars, e.g. "13812345678" becomes "138****5678".
            if (x >= 3 && x <= 6) {
                mob.append('*');
            } else {
                mob.append(c);
            }
        }
        return mob.toString();
    }


    /**
     * 活动开始结束判断
     *
     * @param startTime 开始时间 格式为：yyyy-MM-dd HH:mm
     * @param endTime   结束时间 格式为：yyyy-MM-dd HH:mm
     * @return -1 未开始 0进行中 1结束
     */
    public static int isActiveStarting(String startTime, String endTime) {
        Calendar cal = Calendar.getInstance();
        long timeSystem = cal.getTimeInMillis();
        cal.setTime(strToDate(startTime, "yyyy-MM-dd HH:mm"));
        long timeStart = cal.getTimeInMillis();
        cal.setTime(strToDate(endTime, "yyyy-MM-dd HH:mm"));
        long timeEnd = cal.getTimeInMillis();
        // Both bounds are inclusive, so a current time equal to the end time still returns 0.
        if (timeSystem < timeStart) {
            //未开始
            return -1;
        } else if (timeSystem >= timeStart && timeSystem <= timeEnd) {
            //进行中
            return 0;
        } else {
            //已经结束
            return 1;
        }
    }

    /**
     * 获取当前系统的日期- yyyy-MM-dd HH:mm:ss
     */
    public static String systemTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(curDate);
    }

    /**
     * 页面逻辑 txt 文字 yyyy-MM-dd HH:mm:ss
     */
    public static String timeLogic(String timeNow) {
        Calendar calendar = Calendar.getInstance();
        long timeSystem = calendar.getTimeInMillis();
        Date date1 = strToDate(timeNow, "yyyy-MM-dd HH:mm:ss");
        if (date1 == null) {
            return timeNow;
        }
        calendar.setTime(date1);
        long time = calendar.getTimeInMillis();
        // Seconds elapsed, truncated; e.g. 90 gives "1分钟前" through integer division.
        long time1 = (timeSystem - time) / 1000;
        if (time1 > 0 && time1 < 60) {
            return time1 + "秒前";
        } else if (time1 >= 60 && time1 < 60 * 60) {
            return time1 / 60 + "分钟前";
        } else if (time1 >= 60 * 60 && time1 < 60 * 60 * 24) {
            return time1 / (60 * 60) + "小时前";
        } else if (time1 >= 60 * 60 * 24 && time1 < 60 * 60 * 24 * 2) {
            return "昨天";
        } else if (time1 >= 60 * 60 * 24 * 2 && time1 < 60 * 60 * 24 * 3) {
            return "前天";
        } else if (time1 >= 60 * 60 * 24 * 3) {
            final SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
            return format.format(date1);
        } else {
            final SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
            return format.format(date1);
        }
    }


    /**
     * @param strTime  strTime日期字符串
     * @param formater formater将一个字符串按照一定的格式转化为一个Date类型的对象
     * @return 解析得到的日期，字符串为空或解析失败时返回null
     */
    public static Date strToDate(String strTime, String formater) {
        if (!TextUtils.isEmpty(strTime)) {
            // The format uses the default locale and is lenient, so some out-of-range fields roll
            // over rather than fail.
            DateFormat formatter = new SimpleDateFormat(formater);
            try {
                return formatter.parse(strTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取系统时间time
     */
    public static long systemTimeLong() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 时间time 和现在系统时间 对比
     * timeSystem > 返回中时间时间差整数值 ,反之负数
     */
    public static long timeCompare(long timeStart) {
        long timeSystem = systemTimeLong();
        // Positive when timeStart is in the past; the division truncates toward zero.
        return (timeSystem - timeStart) / 1000;
    }


    /**
     * 获取drawable id
     * CommonUtil.getResourceIdByFilter(context,"mm_photo_default_portrait" );
     * 图片名称
     */
    public static int getResourceIdByFilter(Context c_photo, String image_filter_string) {

        Resources r = c_photo.getResources();
        // Looks the name up only among drawables of the app's own package; getIdentifier returns 0
        // when no drawable has that name.
        return r.getIdentifier(image_filter_string, "drawable", c_photo.getPackageName());
    }

    /**
     * double字符串格式
     */
    public static String getDouble(double ss) {
        // The BigDecimal takes the exact binary value of the double. Rounding to 6 places half-up
        // and converting back drops trailing zeros, e.g. 0.1234567 gives "0.123457" and 1.5 gives
        // "1.5".
        BigDecimal bd = new BigDecimal(ss);
        bd = bd.setScale(6, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bd.doubleValue());
    }

    public static String UTF8Coding(String unicodeData) {
        try {
            // Form encoding, so a space becomes "+"; the empty string is returned only if the
            // charset is unsupported.
            return URLEncoder.encode(unicodeData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String UTF8Decoding(String realData) {
        try {
            // Reverses the form encoding, so "+" becomes a space.
            return URLDecoder.decode(realData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 跳转页面
     */
    public static void $gotoNextActivity(Context ct, Class clz) {
        Intent intent = new Intent(ct, clz);
        ct.startActivity(intent);
    }

    /**
     * 带参数的本地跳转
     */
    public static void $gotoNextActivity(Context ct, Class clz, Bundle bundle) {
        Intent intent = new Intent(ct, clz);
        intent.putExtras(bundle);
        ct.startActivity(intent);
    }

    /**
     * 手机号验证
     * Validate hand machine phone number
     *
     * @param str
     * @return validate result 验证结果
     */
    public static boolean isTelPhoneNumber(String str) {
        boolean isPhone = false;
        // The length check runs before the regex, which needs a leading 1, one char from the
        // bracket class, then nine digits.
        if (str != null && str.length() == 11) {
            Pattern p1 = Pattern.compile("^1[3|4|5|6|7|8][0-9]\\d{8}$"); // 验证手机号
            Matcher m = p1.matcher(str);
            isPhone = m.matches();
        }
        return isPhone;
    }

}
