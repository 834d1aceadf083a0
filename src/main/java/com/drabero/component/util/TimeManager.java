/*
 * Keeps a clock offset so callers can read a corrected current time, and formats timestamps as
 * dates.
 */
package com.drabero.component.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 校准时间
 */
public class TimeManager {
    public static long TIME_DISTANCE;                  // 传输的时间与本地的时间误差
    public volatile static long serverTime;
    public volatile static long LAST_UPDATE_TIME;

    public static long getCurrentTime() {
        // The offset is local minus reference: a local reading of 10,000 ms with TIME_DISTANCE
        // 2,000 gives 8,000.
        return  System.currentTimeMillis() - TIME_DISTANCE ;
    }

    public static String stampToDate(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }
}
