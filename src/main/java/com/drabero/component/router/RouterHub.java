/*
 * Holds the app's route strings as constants, each formed by joining a module prefix with a page
 * name, so MAIN_LOGINACTIVITY becomes "/main/LoginActivity". Interface fields are implicitly
 * public, static and final, and every value here is a constant expression, so code using them gets
 * the text inlined when it is compiled.
 */
package com.drabero.component.router;

/**
 * 对应用内路由进行统一管理
 */

public interface RouterHub {

    // ######################################模块名称######################################
    String MAIN = "/main/";
    /**
     * Each prefix begins and ends with a slash, so a route is just prefix plus page name with no
     * separator added.
     */
    String ROOM = "/room/";
    String LIVE = "/live/";
    String HYBIRD = "/hybird/";

    // ######################################路由######################################
    // ######################################main模块######################################
    String MAIN_LOGINACTIVITY = MAIN + "LoginActivity";
    String MAIN_MAINACTIVITY = MAIN + "MainActivity";
    String MAIN_BEARCOINDETAILLACTIVITY = MAIN + "BearCoinDetaillActivity";
    String MAIN_MODIFYUSERINFOACTIVITY = MAIN + "ModifyUserInfoActivity";
    String MAIN_SHANYANAUTHOR_ACTIVITY = MAIN + "ShanYanAuthorActivity";
    String MAIN_TASKCENTERACTIVITY = MAIN + "TaskCenterActivity";
    String MAIN_SHOPACTIVITY = MAIN+"ShopActivity";
    String MAIN_DELETE_ACCOUNT_ACTIVITY = MAIN+"DeleteAccountActivity";

    // ######################################room模块######################################
    String ROOM_WORKDETAILACTIVITY = ROOM + "WorkDetailActivity";
    String ROOM_TVSHOWDETAILACTIVITY = ROOM + "TVShowDetailActivity";
    String ROOM_TVSHOW_PLAY_ACTIVITY = ROOM + "TVSHowPlayerActivity";
    /**
     * The route text, not the constant name, is what gets matched: this one resolves to
     * "/room/MeiYuClassListActivity".
     */
    String ROOM_EDU_CLASS_LIST_ACTIVITY = ROOM + "MeiYuClassListActivity";
    String ROOM_COURSEDETAILACTIVITY = ROOM + "CourseDetailActivity";
    String ROOM_PRACTICE_CLASS_ACTIVITY = ROOM + "PracticeClassActivity";

    // ######################################live模块######################################
    String LIVE_LIVEENTRANCE = LIVE + "LiveEntranceActivity";

    // ######################################hybird模块######################################
    String HYBIRD_WEBVIEWFRAGMENT = HYBIRD + "WebViewFragment";
    String HYBIRD_WEBVIEWACTIVITY = HYBIRD + "WebViewActivity";
}
