package com.drabero.component.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and the remaining time of tasks.
 */
public class DateUtil {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /** The date in the given pattern, e.g. "yyyy/MM/dd"; "" for a null date. */
    public static String getFormatDateTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Today six years ago, the first date offered for a child's birthday. */
    public static Date getSixYearAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -6);
        return calendar.getTime();
    }

    /** Seconds from now until the end time (epoch ms); 0 once it has passed. */
    public static int distanceEndTime(long endTime) {
        long left = endTime - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) (left / 1000);
    }

    /**
     * The time left until the end time (epoch ms) in words: "2天7小时后结束", "2天后结束",
     * "7小时后结束", "不足1小时后结束", or "已结束".
     */
    public static String getEndTimeFormat(long endTime) {
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            return "已结束";
        }
        long days = left / DAY;
        long hours = (left % DAY) / HOUR;
        if (days > 0 && hours > 0) {
            return days + "天" + hours + "小时后结束";
        } else if (days > 0) {
            return days + "天后结束";
        } else if (hours > 0) {
            return hours + "小时后结束";
        }
        return "不足1小时后结束";
    }
}
