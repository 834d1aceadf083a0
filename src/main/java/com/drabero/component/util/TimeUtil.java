/*
 * Turns millisecond or second counts into clock-style or labelled duration strings, formats epoch
 * timestamps with SimpleDateFormat in the default time zone, and fetches a network time. Each
 * method builds its own formatter, so no formatter is shared between calls. getNetTime is the only
 * asynchronous member: it runs on ThreadUtils' IO scheduler and reports through OnCallBalck.
 */
package com.drabero.component.util;

import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Receives the time from the response's Date header in epoch milliseconds, or 0 when that
     * header is absent.
     */
    public interface OnCallBalck {
        void onTime(long time);
    }

    /**
     * 毫秒转换成mm:ss格式
     *
     * @param ms
     * @return
     */
    public static String format2MS(long ms) {
        // Counts whole seconds only: 999 ms gives "00:00", and 125,000 ms gives 125 s, "02:05".
        // Minutes never wrap, so 3,725,000 ms gives "62:05".
        long sec = ms / 1000;
        if (sec <= 0) {
            return "00:00";
        }
        long ss = sec % 60;
        long mm = sec / 60;
        return String.format("%02d:%02d", mm, ss);
    }

    /**
     * 毫秒转换成s格式
     *
     * @param ms
     * @return
     */
    public static String format2MS2(long ms) {
        if (ms <= 0) {
            return "0s";
        }
        // Appends the unit to the value unchanged: 12 gives "12s".
        return ms + "s";
    }

    public static void getNetTime(final OnCallBalck balck) {
        // The callback fires on the IO thread, not the main thread; a failed connection is only
        // printed, and the callback is skipped.
        ThreadUtils.doOnIOThread(() -> {
            try {
                long ld = 0;
                URL url1 = new URL("http://www.baidu.com");//取得资源对象
                URLConnection uc = url1.openConnection();//生成连接对象
                uc.connect();//发出连接                 //取得网站日期时间
                ld = uc.getDate();
                if (balck != null) {
                    balck.onTime(ld);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        });
    }

    public static String millisToString(long when) {
        return millisToString(when, false);
    }

    public static String secondToString(int second) {
        boolean negative = false;
        if (second < 0) {
            negative = true;
            second = -second;
        }

        // 3725 s splits into h 1, m 2, s 5, giving "1:02:05"; 125 s gives "2:05" with no hour
        // field. The sign removed above is put back in front.
        int s = second % 60;
        int m = (second / 60) % 60;
        int h = (second / 60) / 60;

        // The US locale and the "00" pattern pad to two ASCII digits whatever the device locale.
        DecimalFormat decimalFormater = (DecimalFormat) DecimalFormat
                .getInstance(Locale.US);

        decimalFormater.applyPattern("00");

        if (h > 0) {
            return (negative ? "-" : "") + h + ":" + decimalFormater.format(m)
                    + ":" + decimalFormater.format(s);
        } else {
            return (negative ? "-" : "") + m + ":"
                    + decimalFormater.format(s);
        }
    }

    static String millisToString(long millis, boolean text) {
        boolean negative = millis < 0;
        millis = java.lang.Math.abs(millis);

        millis /= 1000;
        int sec = (int) (millis % 60);
        millis /= 60;
        int min = (int) (millis % 60);
        millis /= 60;
        // What remains after taking out seconds and minutes is whole hours, not wrapped at 24.
        int hours = (int) millis;

        DecimalFormat decimalFormater = (DecimalFormat) DecimalFormat
                .getInstance(Locale.US);

        decimalFormater.applyPattern("00");

        // Text mode shows only the largest units: 3,725,000 ms gives "1h02min", 125,000 ms gives
        // "2min" with seconds dropped, and 45,000 ms gives "45s".
        if (text) {
            if (hours > 0) {
                return (negative ? "-" : "") + hours + "h"
                        + decimalFormater.format(min) + "min";
            } else if (min > 0) {
                return (negative ? "-" : "") + min + "min";
            } else {
                return (negative ? "-" : "") + sec + "s";
            }
        } else {
            if (hours > 0) {
                return (negative ? "-" : "") + hours + ":"
                        + decimalFormater.format(min) + ":"
                        + decimalFormater.format(sec);
            } else {
                return (negative ? "-" : "") + min + ":"
                        + decimalFormater.format(sec);
            }
        }
    }

    public static String toTime(int time) {

        // Input is milliseconds. Hours are folded away: 3,725,000 ms gives 62 minutes, reduced to
        // 2 and printed "02:05".
        time /= 1000;
        int minute = time / 60;
        if (minute >= 60) {
            int hour = minute / 60;
            minute %= 60;
        }
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    public static String toTimeBySecond(int second) {
        // Uses the same folding as toTime but takes seconds: 3725 gives "02:05".
        int minute = second / 60;
        if (minute >= 60) {
            int hour = minute / 60;
            minute %= 60;
        }
        second %= 60;
        return String.format("%02d:%02d", minute, second);
    }

    public static final int MINUTES_PER_HOUR = 60;
    public static final int MILLI_PER_SECOND = 1000;
    public static final int MILLI_PER_MINUTE = 60000;
    public static final int MILLI_PER_HOUR = 3600000;
    public static final int SECONDS_PER_DAY = 86400;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_MINUTE = 60;

    public static String getTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        return sdf.format(date);
    }

    public static String getNowFormat(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 返回时间戳
     *
     * @return
     */
    public static String getTimestampStr() {
        return Long.toString(System.currentTimeMillis());
    }

    public static String getPathByTime(long time) {
        Date date = new Date(time);
        // The slash splits year-month from day, giving a two-level path.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
        return sdf.format(date);
    }

    public static String obtainTimes(long time) {
        Date date = new Date(time);
        // Treats the value as a date, so the minute and second fields come from the clock time in
        // the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss:SSS");
        return sdf.format(date);
    }

    /**
     * 将毫秒数换成时分秒格式
     *
     * @param duration
     * @return
     */
    public static String formatTime2HMS(long duration) {
        // 3,725,000 ms gives s 3725, s1 62 minutes, s2 1 hour, s3 2 and s4 5, printed "01:02:05".
        // Hours wrap at 60 because of the % 60.
        long s = duration / 1000;
        long s1 = s / 60;
        long s2 = s1 / 60 % 60;
        long s3 = s1 % 60;
        long s4 = s % 60;
        return String.format("%02d:%02d:%02d", s2, s3, s4);
    }

    /**
     * 毫秒转换成hh:mm:ss格式
     *
     * @param milliseconds
     * @return
     */
    public static String format2HHmmss(long milliseconds) {
        // Zero or negative input returns two fields, "00:00", not three.
        if (milliseconds <= 0) {
            return "00:00";
        }
        // 3,725,000 ms gives hour 1 with 125,000 left, then minutes 2 and second 5: "01:02:05".
        // Hours do not wrap.
        long hour = milliseconds / MILLI_PER_HOUR;
        milliseconds %= MILLI_PER_HOUR;
        long minutes = milliseconds / MILLI_PER_MINUTE;
        long second = milliseconds % MILLI_PER_MINUTE / MILLI_PER_SECOND;
        return String.format("%02d:%02d:%02d", hour, minutes, second);
    }

    public static String format(long time, String pattern) {
        Date date = new Date(time);
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String getDate(long time){
        // Input is seconds: 45 gives "45秒", 125 gives "2分5秒" and 3725 gives "1小时2分5秒". Negative
        // values take this first branch.
        if(time<60){
            return time+"秒";
        }else if(time>=60&&time<3600){
            return time/60+"分"+time%60+"秒";
        }else {
            long h=time/3600;
            time%=3600;
            return h+"小时"+time/60+"分"+time%60+"秒";
        }
    }

    /**
     * 获取时间戳的秒数
     *
     * @return
     */
    public static Long getStringDate() {
        // Unix time in whole seconds, boxed as a Long.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 日期转换格式
     *
     * @param longtime
     * @return
     */
    public static String timer(long longtime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(longtime);// 参数为时间戳
        return sdf.format(date).toString();
    }

    public static String timerYue(long longtime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Date date = new Date(longtime);// 参数为时间戳
        return sdf.format(date).toString();
    }

    public static String getWeek(long longtime) {
        String week = "";
        Calendar cd = Calendar.getInstance();
        Date date = new Date();
        date.setTime(longtime);
        cd.setTime(date);
        // Calendar numbers the days 1 for Sunday through 7 for Saturday, in the default time zone.
        // Each number maps to the matching Chinese weekday name below.
        int Week_Of_Month = cd.get(Calendar.DAY_OF_WEEK);
        if (Week_Of_Month == 1) {
            week += "星期日";
        }
        if (Week_Of_Month == 2) {
            week += "星期一";
        }
        if (Week_Of_Month == 3) {
            week += "星期二";
        }
        if (Week_Of_Month == 4) {
            week += "星期三";
        }
        if (Week_Of_Month == 5) {
            week += "星期四";
        }
        if (Week_Of_Month == 6) {
            week += "星期五";
        }
        if (Week_Of_Month == 7) {
            week += "星期六";
        }

        return week;
    }

    public static String toTimeBySecondTwo(int time) {
        time /= 1000;
        int minute = time / 60;
        if (minute >= 60) {
            int hour = minute / 60;
            minute %= 60;
        }
        int second = time % 60;
        // Gives the same result as toTime: 3,725,000 ms gives "02:05".
        return String.format("%02d:%02d", minute, second);
    }
}
