/*
 * Holds the numeric and string codes for the three reminder categories: activity, course and
 * service.
 */
package com.drabero.main.ui.message;

public class MessageType {
    /** 活动提醒 */
    public static int TYPE_INT_ACTIVITY = 0;
    /** 课程提醒 */
    public static int TYPE_INT_COURSE = 1;
    /** 服务提醒 */
    public static int TYPE_INT_SERVICE = 2;

    /** 活动提醒 */
    public static String TYPE_ACTIVITY = "ACTIVITY";
    /** 课程提醒 */
    public static String TYPE_COURSE = "COURSE";
    /** 服务提醒 */
    public static String TYPE_SERVICE = "SERVICE";
}
