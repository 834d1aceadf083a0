/*
 * Holds the click report endpoint in a static field that other code can reassign.
 */
package com.drabero.component.constants;

/**
 * api服务器相关的常量
 */

public class DrabeRoApiConstants {

    public static String CLICK_REPORT_URL = "https://api.app.example/api/advert/clickReport";
}
