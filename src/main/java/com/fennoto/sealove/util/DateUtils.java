package com.fennoto.sealove.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date display helpers. The server's timestamps are in seconds.
 */
public class DateUtils {

    /** "刚刚", "N分钟前", "N小时前" within a day, else "yyyy-MM-dd HH:mm". */
    public static String getDate(long seconds) {
        // The age is in seconds. A timestamp in the future gives a negative diff, which also shows
        // "刚刚".
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) return "刚刚";
        // Integer division: 150 s shows 2 minutes.
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 86400) return diff / 3600 + "小时前";
        // Date takes milliseconds, so the seconds are multiplied by 1000.
        return dateToString(longToDate(seconds * 1000L), "yyyy-MM-dd HH:mm");
    }

    public static Date longToDate(long millis) {
        return new Date(millis);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
