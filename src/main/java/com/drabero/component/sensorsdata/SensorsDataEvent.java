/*
 * Records app activity for analytics in two ways. Most static methods put caller-supplied values
 * into a new JSONObject under fixed property keys and pass it, with a fixed event name, to the
 * shared SensorsDataAPI instance. The three initDataStatistics overloads instead build a parameter
 * map and post it through RxNet to a course-log endpoint. None of the methods returns a value;
 * those that build a JSONObject catch their exceptions, print the stack trace and send nothing.
 * The only shared state is mCourseId, which the network overloads read when filling courseId.
 * registerSuperProperties reads the login state at the moment it runs, and login binds the
 * identity before writing the push ID.
 */
package com.drabero.component.sensorsdata;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.drabero.component.base.BaseApp;
import com.drabero.component.model.bean.LiveBean;
import com.drabero.component.model.enums.ActionType;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.ChannelUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.TimeUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策事件管理
 */

public class SensorsDataEvent {

    /**
     * Course identifier read by all three initDataStatistics overloads; when it is null or empty
     * the request carries the fixed literal "1234" as courseId instead. It is public and volatile,
     * so any thread may assign it and a later upload on another thread sees the latest write.
     * Nothing in this class clears it, so a value stays in use until something overwrites it.
     */
    public static volatile String mCourseId;

    /**
     * 安装
     */
    public static void trackInstallation(Context context) {
        // Reports installation through the SDK's dedicated install call rather than through track,
        // with the channel read from the given Context stored as DownloadChannel. The catch takes
        // Exception, not just JSONException, so a failure while reading the channel is also
        // printed and swallowed, and no install event is sent in that case.
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", ChannelUtil.getChannel(context));
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置公共属性
     */
    public static void registerSuperProperties() {
        // Builds the properties the SDK attaches to events tracked after this call: three fixed
        // name strings, plus the user's id only when a user is logged in at this moment. For
        // example, calling this at startup while logged out registers only the three names, and
        // later events carry no userId until this method runs again after login.
        try {
            JSONObject superProperties = new JSONObject();
            superProperties.put("appName", "彩虹画室app");
            superProperties.put("businessName", "彩虹画室");
            superProperties.put("productName", "彩虹画室");
            // The login check comes before getUserEntity is read, so a logged-out state never
            // reaches the getId call here.
            if (UserManager.getInstance().isLogin()) {
                superProperties.put("userId", UserManager.getInstance().getUserEntity().getId());

            }
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * webApp响应事件
     */
    public static void showUpWebview(WebView x5WebView) {
        // Hooks the given WebView into the SDK so that page content inside it can report through
        // the app's analytics instance. The two flag arguments are fixed, so every WebView passed
        // in gets the same bridge settings.
        SensorsDataAPI.sharedInstance().showUpWebView(x5WebView, false, true);
    }

    /**
     * 用户绑定
     */
    public static void login(String loginId) {
        // Binds the given id as the SDK login identity first. The push-ID profile property set on
        // the next line is therefore written under the logged-in identity rather than the one in
        // use before this call.
        SensorsDataAPI.sharedInstance().login(loginId);
        // Reads the push registration ID from the application context, not from a caller argument.
        // The profile property name is the same one profilePushId writes, so the two methods
        // update a single field and the later call wins.
        SensorsDataAPI.sharedInstance().profilePushId("xxms_jiguangID", JPushInterface.getRegistrationID(BaseApp.getApplication()));
    }

    public static void profilePushId(String jiguangId) {
        // Writes a caller-supplied push ID to the same profile property that login fills, without
        // touching the login identity. This lets the field be updated with an ID obtained
        // separately from the one read at login time.
        SensorsDataAPI.sharedInstance().profilePushId("xxms_jiguangID", jiguangId);
    }

    /**
     * 登录成功或失败事件
     */
    //(登录/退出) 类型(login\loginOut) 操作结果(成功/失败)  失败原因   登录手机号
    public static void loginResultEvent(String operation_type, String is_success, String fail_reason, String phone_num) {
        // Each of the four strings is stored under a key equal to its parameter name. On Android,
        // putting a null value removes the key, so a success report with a null fail_reason sends
        // only operation_type, is_success and phone_num.
        try {
            JSONObject properties = new JSONObject();
            properties.put("operation_type", operation_type);
            properties.put("is_success", is_success);
            properties.put("fail_reason", fail_reason);
            properties.put("phone_num", phone_num);
            SensorsDataAPI.sharedInstance().track("xxms_loginResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录页点击获取验证码事件
     *
     * @param is_success
     * @param fail_reason
     */
    public static void getVerifyCodeResultEvent(String is_success, String fail_reason) {
        // Sends the two result strings under their own names. When the code request succeeds and
        // fail_reason is null, the event carries is_success alone, because a null put drops the
        // key.
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_success", is_success);
            properties.put("fail_reason", fail_reason);
            SensorsDataAPI.sharedInstance().track("xxms_getverifyCodeResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入课程页事件
     *
     * @param capId
     */
    public static void enterClassDetailEvent(String capId) {
        // The argument named capId is stored under entrance_page, so the event records it as the
        // entry page and carries no separate id key.
        try {
            JSONObject properties = new JSONObject();
            properties.put("entrance_page", capId);
            SensorsDataAPI.sharedInstance().track("xxms_enterClassDetails", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享结果
     */
    public static void shareResultEvent(String entrance_page, String current_page, String share_type,
                                        String share_result, String fail_reason) {
        // Five strings go out under keys equal to their parameter names. Any of them passed as
        // null is left out of the event rather than sent as an empty value, and an empty string is
        // sent as "".
        try {
            JSONObject properties = new JSONObject();
            properties.put("entrance_page", entrance_page);
            properties.put("current_page", current_page);
            properties.put("share_type", share_type);
            properties.put("share_result", share_result);
            properties.put("fail_reason", fail_reason);
            SensorsDataAPI.sharedInstance().track("xxms_shareResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑邀请码页面展示
     *
     * @param entrance_page
     */
    public static void inviteViewEvent(String entrance_page) {
        // Single-property event: entrance_page only, which is omitted when null.
        try {
            JSONObject properties = new JSONObject();
            properties.put("entrance_page", entrance_page);
            SensorsDataAPI.sharedInstance().track("xxms_invite_view", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品墙页面展示
     *
     * @param courseName    课程名称
     * @param course_sup    当前课级
     * @param currentTime   当前课次
     * @param operationType 操作类型
     */
    public static void paintingWallEvent(String courseName, String course_sup, String currentTime, String operationType) {
        // The currentTime argument is stored under course_term, not under a time key. courseName
        // goes to course_name and operationType goes to operation_type, while course_sup keeps its
        // own name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_name", courseName);
            properties.put("course_sup", course_sup);
            properties.put("course_term", currentTime);
            properties.put("operation_type", operationType);
            SensorsDataAPI.sharedInstance().track("xxms_paintingswall", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 老师电话免打扰提示框事件
     *
     * @param course_name
     * @param course_sup
     * @param course_term
     * @param operation_type
     * @param is_breakoff
     * @param talk_duration
     * @param course_type
     * @param course_level
     * @param course_startDate
     */
    public static void teacherCallEvent(String course_name, String course_sup, String course_term, String operation_type, String is_breakoff,
                                        long talk_duration, String course_type, String course_level, String course_startDate) {
        // All string fields are added unconditionally, so a null argument simply drops its key.
        // Only talk_duration is handled separately, below, because it is a primitive long and
        // cannot be null.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_name", course_name);
            properties.put("course_sup", course_sup);
            properties.put("course_term", course_term);
            properties.put("operation_type", operation_type);
            properties.put("is_breakoff", is_breakoff);
            properties.put("course_type", course_type);
            properties.put("course_level", course_level);
            properties.put("course_startDate", course_startDate);
            // talk_duration is added only for positive values: 45 sends talk_duration=45, while 0
            // or any negative number leaves the key out entirely rather than sending zero. Calls
            // for operations without a call therefore report no duration.
            if (talk_duration > 0L)
                properties.put("talk_duration", talk_duration);
            SensorsDataAPI.sharedInstance().track("xxms_teachercall", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页公共弹窗曝光事件
     *
     * @param popup_name
     * @param popup_id
     */
    public static void homeAddressDialogShowEvent(String popup_name, String popup_id) {
        // Carries the same popup_name and popup_id pair as homeAddressDialogClickEvent; the two
        // methods differ only in event name, so the exposure and click records for one popup share
        // these values.
        try {
            JSONObject properties = new JSONObject();
            properties.put("popup_name", popup_name);
            properties.put("popup_id", popup_id);
            SensorsDataAPI.sharedInstance().track("xxms_homePagePopupWindowExposure", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页公共弹窗点击事件
     *
     * @param popup_name
     * @param popup_id
     */
    public static void homeAddressDialogClickEvent(String popup_name, String popup_id) {
        // Same two keys as the exposure method above, sent under the click event name instead.
        try {
            JSONObject properties = new JSONObject();
            properties.put("popup_name", popup_name);
            properties.put("popup_id", popup_id);
            SensorsDataAPI.sharedInstance().track("xxms_popupWindowTouch", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程报告页面添加主讲老师点击事件
     *
     * @param current_page 当前页面
     * @param course_date  课程日期
     * @param course_sup   当前课级
     * @param course_term  当前课次
     * @param is_success   是否成功
     * @param teacher_name 老师名称
     */
    public static void addTeacherButtonClickEvent(String current_page, String course_date, String course_sup,
                                                  String course_term, String is_success, String teacher_name) {
        // Six strings under their parameter names. is_success is passed as a string, not a
        // boolean, so whatever text the caller supplies is what the analytics side receives.
        try {
            JSONObject properties = new JSONObject();
            properties.put("current_page", current_page);
            properties.put("course_date", course_date);
            properties.put("course_sup", course_sup);
            properties.put("course_term", course_term);
            properties.put("is_success", is_success);
            properties.put("teacher_name", teacher_name);
            SensorsDataAPI.sharedInstance().track("xxms_courselist_addTeacherButtonClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程报告中添加作品点击上传事件
     *
     * @param course_name  课程名称
     * @param course_sup   当前课级
     * @param course_nterm 当前课次
     */
    public static void addCourseUploadClickEvent(String course_name, String course_sup, String course_nterm) {
        // Three course fields for the upload click. The course_nterm argument is stored under
        // course_term; the other keys are as written below.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_nam", course_name);
            properties.put("course_sup", course_sup);
            properties.put("course_term", course_nterm);
            SensorsDataAPI.sharedInstance().track("xxms_course_uploadclick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程报告中点击上传作品后的结果事件
     *
     * @param course_name
     * @param course_sup
     * @param course_nterm
     * @param upload_finish
     * @param is_finish
     * @param fail_reason
     * @param loading_time
     */
    public static void addCourseUploadResultEvent(String course_name, String course_sup, String course_nterm, String upload_finish,
                                                  String is_finish, String fail_reason, long loading_time) {
        // Mixes string fields with one number: loading_time is stored as a JSON long, so a value
        // of 1500 is sent as 1500, not "1500". The course keys match those used by
        // addCourseUploadClickEvent, so a click and its result carry the same course identifiers.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_nam", course_name);
            properties.put("course_sup", course_sup);
            properties.put("course_term", course_nterm);
            properties.put("upload_finish", upload_finish);
            properties.put("is_finish", is_finish);
            properties.put("fail_reason", fail_reason);
            properties.put("loading_time", loading_time);
            SensorsDataAPI.sharedInstance().track("xxms_course_uploadresult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 学习记录页点击进入课程
     *
     * @param is_firststudy
     * @param study_chapter
     */
    public static void addEnterchapterEvent(String is_firststudy, String study_chapter) {
        // Two string fields for entering a chapter from the study record page; is_firststudy is a
        // string flag chosen by the caller.
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_firststudy", is_firststudy);
            properties.put("study_chapter", study_chapter);
            SensorsDataAPI.sharedInstance().track("xxms_enterchapter", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人中心进入学习中课程页点击资料下载
     *
     * @param is_download
     * @param study_chapter
     */
    public static void addChapterfinishEvent(String is_download, String study_chapter) {
        // Sends is_download and study_chapter under their own names; a null for either drops that
        // key.
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_download", is_download);
            properties.put("study_chapter", study_chapter);
            SensorsDataAPI.sharedInstance().track("xxms_chapterfinish", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 离开视频直播间事件
     */
    public static void addLiveBroadcastDepartureTime(String leave_time) {
        // One string property, leave_time, taken as the caller formatted it; nothing here builds
        // or checks the time.
        try {
            JSONObject properties = new JSONObject();
            properties.put("leave_time", leave_time);
            SensorsDataAPI.sharedInstance().track("xxms_sell_class_live_leave", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频回放进入时间（视频开始时间）
     *
     * @param in_time
     */
    public static void addPlaybackEntryTime(String in_time, int replay_start_time) {
        // in_time is stored as a string, while replay_start_time is stored as a JSON integer. For
        // example, "19:43" and 120 give in_time="19:43" and replay_start_time=120.
        try {
            JSONObject properties = new JSONObject();
            properties.put("in_time", in_time);
            properties.put("replay_start_time", replay_start_time);
            SensorsDataAPI.sharedInstance().track("xxms_sell_class_replay_start", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频回放离开时间（视频结束时间）
     *
     * @param leave_time
     * @param replay_end_time
     */
    public static void addPlaybackTimeAway(String leave_time, int replay_end_time) {
        // Pairs with addPlaybackEntryTime: the end position is stored as an integer under
        // replay_end_time, and the leave time as a string under the key written below.
        try {
            JSONObject properties = new JSONObject();
            properties.put("leave_tim", leave_time);
            properties.put("replay_end_time", replay_end_time);
            SensorsDataAPI.sharedInstance().track("xxms_sell_class_replay_end", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 品位课堂购买优惠券领取弹框展示
     */

    public static void addQualityCouponPopupEvent(String current_page) {
        // Single current_page property for the coupon popup shown on the purchase flow.
        try {
            JSONObject properties = new JSONObject();
            properties.put("current_page", current_page);
            SensorsDataAPI.sharedInstance().track("xxms_qualitycourse_couponpopup", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 品位课堂购买优惠券弹框去使用点击事件
     *
     * @param current_page
     */
    public static void addQualityCouponPopupUseClickEvent(String current_page) {
        // Same single property as the popup display event, sent under the use-click event name so
        // display and click can be compared by page.
        try {
            JSONObject properties = new JSONObject();
            properties.put("current_page", current_page);
            SensorsDataAPI.sharedInstance().track("xxms_qualitycourse_popupuseclick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Push事件
     */
    public static void addSFPushEvent(String sf_link_url, String sf_msg_title, String sf_msg_content,
                                      String sf_plan_id, String sf_audience_id, String sf_plan_strategy_id,
                                      String sf_plan_type, String sf_strategy_unit_id, String sf_enter_plan_time,
                                      String sf_channel_id, String sf_channel_category, String sf_channel_service_name) {
        // Unlike the other events in this class, every key here and the event name start with "$".
        // Eleven of the twelve values are always put, so null ones are dropped and empty ones are
        // sent as "".
        try {
            JSONObject properties = new JSONObject();
            properties.put("$sf_link_url", sf_link_url);
            properties.put("$sf_msg_title", sf_msg_title);
            properties.put("$sf_msg_content", sf_msg_content);
            properties.put("$sf_plan_id", sf_plan_id);
            properties.put("$sf_audience_id", sf_audience_id);
            properties.put("$sf_plan_strategy_id", sf_plan_strategy_id);
            properties.put("$sf_plan_type", sf_plan_type);
            properties.put("$sf_strategy_unit_id", sf_strategy_unit_id);
            // The plan entry time is the one field guarded by TextUtils.isEmpty: null or "" leaves
            // the key out, while "2024" style non-empty text is sent as given.
            if (!TextUtils.isEmpty(sf_enter_plan_time))
                properties.put("$sf_enter_plan_time", sf_enter_plan_time);
            properties.put("$sf_channel_id", sf_channel_id);
            properties.put("$sf_channel_category", sf_channel_category);
            properties.put("$sf_channel_service_name", sf_channel_service_name);
            SensorsDataAPI.sharedInstance().track("$AppPushClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报课程行为统计
     */

    public static void initDataStatistics(ActionType actionType) {
        // Uploads a course action to the backend instead of the analytics SDK. The timestamp comes
        // from TimeUtil.getStringDate as a long and is sent as actionTime.
        long time = TimeUtil.getStringDate();
        Map<String, Object> params = new HashMap<>();
        // getId is read twice, once for the check and once for the value. A null or empty id takes
        // the fixed fallback literal, so studentId is present in the map in either case.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserEntity().getId())) {
            params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        } else {
            params.put("studentId", "1234556789");
        }
        // Same pattern for the shared mCourseId field: a non-empty value is sent, otherwise the
        // fixed literal "1234", so courseId is also present in every request.
        if (!TextUtils.isEmpty(mCourseId)) {
            params.put("courseId", mCourseId);
        } else {
            params.put("courseId", "1234");
        }
        // The enum is put as the object itself; how it turns into request text is decided by
        // RxNet, not here.
        params.put("actionType", actionType);
        params.put("actionTime", time);

        // Response type is String and both callbacks are empty, so the caller gets no signal of
        // success or failure and nothing here retries the upload.
        RxNet.getInstance().post("ts/v1/teaching/student/course/adCourseLog/upload", params, String.class, new DefaultCallBack<String>() {

            @Override
            public void success(String st) {

            }

            @Override
            public void failed(String errorCode, String errorMsg) {
            }
        });
    }

    //上报课程行为统计及视频时长，退出回放/直播成功后清零本地记录的时长
    public static void initDataStatistics(ActionType actionType, long videoTime) {
        // Builds the same studentId, courseId, actionType and actionTime fields as the
        // single-argument overload and adds videoTime. For example, videoTime 300 is sent as the
        // number 300.
        long time = TimeUtil.getStringDate();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserEntity().getId())) {
            params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        } else {
            params.put("studentId", "1234556789");
        }
        if (!TextUtils.isEmpty(mCourseId)) {
            params.put("courseId", mCourseId);
        } else {
            params.put("courseId", "1234");
        }
        params.put("actionType", actionType);
        params.put("actionTime", time);
        params.put("videoTime", videoTime);

        // The response body is parsed as LiveBean but not read. Only the success callback has an
        // effect, and the failure callback does nothing.
        RxNet.getInstance().post("ts/v1/teaching/student/course/adCourseLog/upload", params, LiveBean.class, new DefaultCallBack<LiveBean>() {

            @Override
            public void success(LiveBean st) {
                // Only a successful upload clears a stored counter, and only for the two quit
                // actions: QUITREPLAY zeroes "videoTimeSee" and QUITLIVE zeroes "videoTime". Any
                // other action leaves both keys as they were, and a failed upload keeps the stored
                // value. actionType must be non-null, because equals is called on it.
                if (actionType.equals(ActionType.QUITREPLAY)) {
                    MMKVUtil.getInstance().putLong("videoTimeSee", 0);
                } else if (actionType.equals(ActionType.QUITLIVE)) {
                    MMKVUtil.getInstance().putLong("videoTime", 0);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 上报课程行为统计
     */
    public static void initDataStatistics(ActionType actionType, String view, String lessonId) {
        // Builds the same four fields as the single-argument overload, including the same
        // fallbacks for studentId and courseId, and posts them to the same endpoint with a
        // LiveBean response type. Neither callback acts on the result.
        long time = TimeUtil.getStringDate();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserEntity().getId())) {
            params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        } else {
            params.put("studentId", "1234556789");
        }
        if (!TextUtils.isEmpty(mCourseId)) {
            params.put("courseId", mCourseId);
        } else {
            params.put("courseId", "1234");
        }
        params.put("actionType", actionType);
        params.put("actionTime", time);

        RxNet.getInstance().post("ts/v1/teaching/student/course/adCourseLog/upload", params, LiveBean.class, new DefaultCallBack<LiveBean>() {

            @Override
            public void success(LiveBean st) {

            }

            @Override
            public void failed(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 进入TV直播间事件
     * <p>
     * in_time             进入直播间时间                           eg:2019-12-18 19:43:00
     * lesson_id           课程ID                                  eg:414464325
     * course_type         课程类别(条件带入)                 eg:课程直播
     * course_type2        课程类别(条件带入)                 eg:节目挑选
     * course_name         课程名称(条件带入，后台给的值)
     * course_term         课程节次/课时(条件带入)              eg:1
     * course_level        课程级别(条件带入)                 eg:L1
     * course_sup          当前课级(条件带入)                 eg:L1-7
     *
     * @param in_time
     * @param lesson_id
     */
    public static void enterTvLive(String in_time, String lesson_id, String course_type, String course_type2,
                                   String course_name, String course_term, String course_level, String course_sup) {
        // Eight string properties under their parameter names. The catch takes Exception, so any
        // runtime failure while building or sending is also printed and swallowed.
        try {
            JSONObject properties = new JSONObject();
            properties.put("in_time", in_time);
            properties.put("lesson_id", lesson_id);
            properties.put("course_type", course_type);
            properties.put("course_type2", course_type2);
            properties.put("course_name", course_name);
            properties.put("course_term", course_term);
            properties.put("course_level", course_level);
            properties.put("course_sup", course_sup);
            SensorsDataAPI.sharedInstance().track("xxms_tvClass_class_enter_classroom", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参与答题事件
     *
     * @param lesson_id
     * @param answerNumber
     * @param course_type
     * @param course_type2
     * @param course_name
     * @param course_term
     * @param course_level
     * @param course_sup
     */
    public static void interactiveAnswer(String lesson_id, int answerNumber, String course_type, String course_type2,
                                         String course_name, String course_term, String course_level, String course_sup) {
        // answerNumber is stored as a JSON integer, and the seven string fields keep their
        // parameter names. The lesson and course keys match those sent by enterTvLive, so both
        // events carry the same lesson context.
        try {
            JSONObject properties = new JSONObject();
            properties.put("lesson_id", lesson_id);
            properties.put("answerNumber", answerNumber);
            properties.put("course_type", course_type);
            properties.put("course_type2", course_type2);
            properties.put("course_name", course_name);
            properties.put("course_term", course_term);
            properties.put("course_level", course_level);
            properties.put("course_sup", course_sup);
            SensorsDataAPI.sharedInstance().track("xxms_tvClass_class_InteractiveAnswer", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void interactiveAnswerCorrect(String is_correct, String lesson_id, int InteractiveAnswerNumber,
                                                String course_type, String course_type2) {
        // The answer count is stored numerically under InteractiveAnswerNumber with its capital
        // letter kept. Only two of the course fields are sent here, course_type and course_type2,
        // plus is_correct and lesson_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_correct", is_correct);
            properties.put("lesson_id", lesson_id);
            properties.put("course_type", course_type);
            properties.put("course_type2", course_type2);
            properties.put("InteractiveAnswerNumber", InteractiveAnswerNumber);
            SensorsDataAPI.sharedInstance().track("xxms_tvClass_class_InteractiveAnswer_correct", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离开TV直播间事件
     *
     * @param giftFlowerNumber 打赏课程小花数量
     * @param lesson_id        课程id
     * @param time_length_class 离开直播间时长 秒为最小单位
     * @param leave_time        离开直播时间 eg:2018-08-08 8:08:08
     * @param course_type       课程类别(条件带入)                 eg:网课
     * @param course_type2      课程类别(条件带入)                 eg:节目挑选
     * @param course_name       课程名称(条件带入)
     * @param course_term       课程节次/课时(条件带入)
     * @param course_level      课程级别(条件带入)
     * @param course_sup        当前课级-当前课次 eg:L1-8
     * @param course_progress   学习进度(条件带入) eg:90%
     * @param playMultiple        播放倍数
     */
    public static void leaveTvLive(int giftFlowerNumber, String lesson_id, String time_length_class, String leave_time,
                                   String course_type, String course_type2, String course_name, String course_term, String course_level,
                                   String course_sup, String course_progress, String playMultiple) {

        // giftFlowerNumber is an int and goes out as a number, while time_length_class is passed
        // as a string, so a 90-second stay arrives as whatever text the caller formats.
        // playMultiple is stored under play_multiple.
        try {
            JSONObject properties = new JSONObject();
            properties.put("giftFlowerNumber", giftFlowerNumber);
            properties.put("lesson_id", lesson_id);
            properties.put("time_length_class", time_length_class);
            properties.put("leave_time", leave_time);
            properties.put("course_type", course_type);
            properties.put("course_type2", course_type2);
            properties.put("course_name", course_name);
            properties.put("course_term", course_term);
            properties.put("course_level", course_level);
            properties.put("course_sup", course_sup);
            properties.put("course_progress", course_progress);
            properties.put("play_multiple", playMultiple);
            SensorsDataAPI.sharedInstance().track("xxms_tvClass_class_quit_classroom", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交互课件翻页事件
     *
     * @param course_id
     * @param interactionTemplatId
     * @param answerNumber
     * @param timeLenth_correctAnswer
     * @param course_name
     * @param course_chapter_name
     * @param course_type
     * @param course_term
     * @param course_level
     * @param course_sup
     */
    public static void addAIClassinteractiveEvent(String course_id, String interactionTemplatId, int answerNumber, long timeLenth_correctAnswer
            , String course_name, String course_chapter_name, String course_type, String course_term, String course_level, String course_sup) {
        // interactionTemplatId is stored as interactionTemplat_id, answerNumber as an integer, and
        // timeLenth_correctAnswer as a long. studyCourseCourseware sends the same event name with
        // timeLenth_correctAnswer as a string, so this property can arrive with either type
        // depending on the caller.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_id", course_id);
            properties.put("interactionTemplat_id", interactionTemplatId);
            properties.put("answerNumber", answerNumber);
            properties.put("timeLenth_correctAnswer", timeLenth_correctAnswer);
            properties.put("course_name", course_name);
            properties.put("course_chapter_name", course_chapter_name);
            properties.put("course_type", course_type);
            properties.put("course_term", course_term);
            properties.put("course_sup", course_sup);
            properties.put("course_level", course_level);
            SensorsDataAPI.sharedInstance().track("xxms_interactionCourseware_turnPage", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程进入章节事件
     *
     * @param course_type
     * @param in_time
     * @param course_name
     * @param course_chapter_name
     * @param course_term
     * @param course_level
     * @param course_sup
     * @param is_firststudy
     * @param lesson_id
     */
    public static void aiClassEnterChapter(String course_type, String in_time, String course_name, String course_chapter_name
            , String course_term, String course_level, String course_sup, String is_firststudy, String lesson_id) {
        // Nine string properties for entering a chapter. in_time is stored as the caller formatted
        // it, and is_firststudy is a string flag.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_type", course_type);
            properties.put("in_time", in_time);
            properties.put("course_name", course_name);
            properties.put("course_chapter_name", course_chapter_name);
            properties.put("course_term", course_term);
            properties.put("course_level", course_level);
            properties.put("course_sup", course_sup);
            properties.put("is_firststudy", is_firststudy);
            properties.put("lesson_id", lesson_id);
            SensorsDataAPI.sharedInstance().track("xxms_AIClass_class_enter_chapter", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 学习报告分享结果弹窗
     *
     * course_id    课程ID
     * course_name  课程名称
     * course_type  课程类别(条件带入)                 eg:体验课：课程直播
     * course_level 课程级别(条件带入)                 eg:L1
     * course_sup   当前课级(条件带入)                 eg:L1-7
     * share_type   点击来源--微信、QQ      eg:微信
     *
     * @param share_type
     * @param course_id
     * @param course_name
     * @param course_type
     * @param course_term
     * @param course_sup
     * @param course_level
     * @param eg
     */
    public static void learningReportShareResults(String share_type, String course_id, String course_name, String course_type
            , String course_term, String course_sup, String course_level, String eg) {
        // The last argument, eg, is stored under course_startDate. The other seven arguments keep
        // their parameter names as keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("share_type", share_type);
            properties.put("course_id", course_id);
            properties.put("course_name", course_name);
            properties.put("course_type", course_type);
            properties.put("course_term", course_term);
            properties.put("course_sup", course_sup);
            properties.put("course_level", course_level);
            properties.put("course_startDate", eg);
            SensorsDataAPI.sharedInstance().track("xxmsAiClass_learningReportShareResults", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 作品上传
     *
     * @param upload_type
     * @param course_id
     * @param course_name
     * @param time_length_record
     */
    public static void addAIClassWorksUploadResult(String upload_type, String course_id, String course_name, int time_length_record) {
        // time_length_record is an int and is stored as a number. The three strings, including
        // upload_type, keep their names.
        try {
            JSONObject properties = new JSONObject();
            properties.put("upload_type", upload_type);
            properties.put("course_id", course_id);
            properties.put("course_name", course_name);
            properties.put("time_length_record", time_length_record);
            SensorsDataAPI.sharedInstance().track("xxmsAiClass_worksUploadResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 离开章节事件
     *
     * @param course_id
     * @param course_chapter_name
     * @param is_firststudy
     * @param VideoPplaybackPosition
     * @param number_fastForward
     * @param number_pauses
     * @param course_name
     * @param course_type
     * @param course_term
     * @param course_sup
     * @param course_level
     * @param leave_time
     * @param time_lenth_Viewing
     */
    public static void addAIClassExitSectionClick(String course_id, String course_chapter_name, String is_firststudy, String VideoPplaybackPosition
            , int number_fastForward, int number_pauses, String course_name, String course_type, String course_term, String course_sup, String
                                                          course_level, String leave_time, String time_lenth_Viewing, String CustomGameName, String
                                                          interactionTemplat_id, int course_chapter_order, String play_multiple, int exit_video_order, String is_watch_over, String
                                                          branchOptionName, int branch_order, int number_backForward) {
        // Most of the 22 arguments are always put under their parameter names, with the four
        // counters and orders stored as integers. A null string drops its key and an empty one is
        // sent as "".
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_id", course_id);
            properties.put("course_chapter_name", course_chapter_name);
            properties.put("is_firststudy", is_firststudy);
            properties.put("VideoPplaybackPosition", VideoPplaybackPosition);
            properties.put("number_fastForward", number_fastForward);
            properties.put("number_pauses", number_pauses);
            properties.put("course_name", course_name);
            properties.put("course_type", course_type);
            properties.put("course_term", course_term);
            properties.put("course_sup", course_sup);
            properties.put("course_level", course_level);
            properties.put("leave_time", leave_time);
            properties.put("time_lenth_Viewing", time_lenth_Viewing);
            // The game name and template id are the only fields skipped when empty. An empty value
            // leaves them out of the event, while other empty strings are still sent as "".
            if (!TextUtils.isEmpty(CustomGameName)) {
                properties.put("CustomGameName", CustomGameName);
            }
            if (!TextUtils.isEmpty(interactionTemplat_id)) {
                properties.put("interactionTemplat_id", interactionTemplat_id);
            }
            properties.put("course_chapter_order", course_chapter_order);
            properties.put("play_multiple", play_multiple);
            properties.put("exit_video_order", exit_video_order);
            properties.put("is_watch_over", is_watch_over);
            properties.put("branchOptionName", branchOptionName);
            properties.put("branch_order", branch_order);
            properties.put("number_backForward", number_backForward);
            SensorsDataAPI.sharedInstance().track("xxmsAiClass_ExitSection_Click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 再次学习
     *
     * @param course_id           课程ID
     * @param course_chapter_name 章节名称
     * @param course_name         课程名称
     * @param is_firststudy       是否首次学习
     * @param course_type         课程类别(课堂名称、班级名称)
     * @param course_term         课程节次/课时
     * @param course_level        课程级别
     * @param course_sup          当前课级-当前课次 eg:L1-8
     */
    public static void addAIClassAgainStudyClick(String course_id, String course_chapter_name, String is_firststudy, String course_name
            , String course_type, String course_term, String course_sup, String course_level) {

        // Eight string properties. The course key set matches addAIClassExitSectionClick, so a
        // restart and an exit for the same chapter carry the same course fields.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_id", course_id);
            properties.put("course_chapter_name", course_chapter_name);
            properties.put("is_firststudy", is_firststudy);
            properties.put("course_name", course_name);
            properties.put("course_type", course_type);
            properties.put("course_term", course_term);
            properties.put("course_sup", course_sup);
            properties.put("course_level", course_level);
            SensorsDataAPI.sharedInstance().track("xxmsAiClass_againStudy_Click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 系统支付完成页 是否跳转至我的课程 （是）-弹窗-设置-分享 按钮点击
     */
    public static void addPayFiveActivityClick() {

        // Tracks the event with no properties of its own. It has no try block because no JSON is
        // built; the event carries only what the SDK attaches, such as the registered super
        // properties.
        SensorsDataAPI.sharedInstance().track("xxms_systermpaymentcomplete_my_course_5RMBpopup_share_Click");
    }


    public static void addPayFiveActivityPreview() {

        // The view counterpart of addPayFiveActivityClick, also sent without a properties object.
        SensorsDataAPI.sharedInstance().track("xxms_systermpaymentcomplete_my_course_5RMBpopup_view");
    }

    /**
     * 点击作品广场事件
     *
     * @param channel_id
     */
    public static void addWorksTabClick(String channel_id) {
        // Sent as "WorksSquarePage_view" without the "xxms_" prefix. tabWorkSquare sends
        // "xxms_worksSquarePage_view", so the two methods produce separate events for the works
        // square page.
        try {
            JSONObject properties = new JSONObject();
            properties.put("channel_id", channel_id);
            SensorsDataAPI.sharedInstance().track("WorksSquarePage_view", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void addWorksTabSwitchClick(String channel_id, String columnOne_name) {
        // Adds the selected column name next to channel_id so a column switch can be tied to the
        // channel shown.
        try {
            JSONObject properties = new JSONObject();
            properties.put("channel_id", channel_id);
            properties.put("columnOne_name", columnOne_name);
            SensorsDataAPI.sharedInstance().track("WorksSquare_ColumnSwitchingview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     *
     * @param current_page
     * @param channel_id
     * @param share_type
     */
    public static void addWorksShap(String current_page, String channel_id, String share_type) {
        // Three strings under their parameter names, sent under the share-success event name.
        // There is no result field: this event carries no result or failure reason.
        try {
            JSONObject properties = new JSONObject();
            properties.put("current_page", current_page);
            properties.put("channel_id", channel_id);
            properties.put("share_type", share_type);
            SensorsDataAPI.sharedInstance().track("WorksSquare_workDetail_ShareSuccess", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 备注任务点击事件
     *
     * @param remark_type
     * @param course_name
     * @param time_length_record
     * @param time_lenth_Viewing
     * @param current_page
     */
    public static void addPlayTaskComment(String remark_type, String course_name, int time_length_record, String time_lenth_Viewing, String current_page) {
        // time_length_record is an int sent as a number, while time_lenth_Viewing is a string. The
        // two duration-like fields therefore arrive with different JSON types.
        try {
            JSONObject properties = new JSONObject();
            properties.put("remark_type", remark_type);
            properties.put("course_name", course_name);
            properties.put("time_length_record", time_length_record);
            properties.put("time_lenth_Viewing", time_lenth_Viewing);
            properties.put("current_page", current_page);
            SensorsDataAPI.sharedInstance().track("xxms_studyTestCourse_playTaskComment", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     * 我的课程
     */
    public static void tabMyCourse() {
        // Property-less page view for the my-course tab. The catch takes Exception even though no
        // JSON is built, so any runtime failure from the SDK call is printed instead of
        // propagating to the tab switch.
        try {
            SensorsDataAPI.sharedInstance().track("xxms_myCoursePage_view");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品广场
     */
    public static void tabWorkSquare() {
        // Tab page view with no properties, guarded the same way as tabMyCourse.
        try {
            SensorsDataAPI.sharedInstance().track("xxms_worksSquarePage_view");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 领小熊币
     */
    public static void tabBearCoin() {
        // Tab page view with no properties, guarded the same way as tabMyCourse.
        try {
            SensorsDataAPI.sharedInstance().track("xxms_getBearCoinPage_view");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人中心
     */
    public static void tabPersonalCenter() {
        // Tab page view with no properties, guarded the same way as tabMyCourse.
        try {
            SensorsDataAPI.sharedInstance().track("xxms_personalCenterPage_view");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 首页主按钮点击
     */
    public static void homeMainButtonClick(String btnName) {
        // btnName is stored under button_name; a null name drops the key but still sends the
        // click.
        try {
            JSONObject properties = new JSONObject();
            properties.put("button_name", btnName);
            SensorsDataAPI.sharedInstance().track("xxms_homeMainButtonClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页AR按钮点击
     */
    public static void homeARBtnClick() {
        // No properties; the catch keeps a failing SDK call from reaching the click handler.
        try {
            SensorsDataAPI.sharedInstance().track("xxms_homePage_arCamara_buttonClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 任务中心页面
     */
    public static void taskCenterPage() {
        // entrance_page is the same fixed literal used by myBearCoinPage and bearMallPage, so
        // these three events report one entry page whatever the caller's actual route.
        try {
            JSONObject properties = new JSONObject();
            properties.put("entrance_page", "领小熊币页面");
            SensorsDataAPI.sharedInstance().track("xxms_TaskcenterPage_view", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的小熊币页面
     */
    public static void myBearCoinPage() {
        // Same fixed entrance_page literal as taskCenterPage, under the coin page event name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("entrance_page", "领小熊币页面");
            SensorsDataAPI.sharedInstance().track("xxms_myBearCoinPage_view", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小熊商城
     */
    public static void bearMallPage() {
        // Same fixed entrance_page literal as taskCenterPage, under the mall page event name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("entrance_page", "领小熊币页面");
            SensorsDataAPI.sharedInstance().track("xxms_bearMallPage_view", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人中心菜单按钮点击
     *
     * @param button_name     入口名称
     * @param button_position 按钮位置
     */
    public static void personalCenterPageMenuButton(String button_name, String button_position) {
        // Two strings under their own names; button_position is text, not a number, so the caller
        // decides its format.
        try {
            JSONObject properties = new JSONObject();
            properties.put("button_name", button_name);
            properties.put("button_position", button_position);
            SensorsDataAPI.sharedInstance().track("xxms_personalCenterPage_Menu_buttonClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AI课程 游戏中点击跳过按钮
     *
     * @param CustomGameName       游戏名称
     * @param interactionTemplat_id 游戏模板
     */
    public static void skipGamesButton(String CustomGameName, String interactionTemplat_id) {
        // Both fields are optional. If both are null or empty, the skip event is still sent, but
        // with an empty properties object.
        try {
            JSONObject properties = new JSONObject();
            if (!TextUtils.isEmpty(CustomGameName)) {
                properties.put("CustomGameName", CustomGameName);
            }
            if (!TextUtils.isEmpty(interactionTemplat_id)) {
                properties.put("interactionTemplat_id", interactionTemplat_id);
            }
            SensorsDataAPI.sharedInstance().track("xxms_interactionCourseware_gameSkip", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分支选项弹出事件
     *
     * @param course_type         课程类型
     * @param course_id           课程ID
     * @param branchOptionName    分支选项名称
     * @param course_name         课程名称
     * @param course_level        课程级别
     * @param course_sup          课程课级
     * @param course_chapter_name 课程章节名称
     * @param course_term         课程节次/课时数
     */
    public static void checkCourseBranch(String course_type, String course_id, String branchOptionName, String course_name
            , String course_level, String course_sup, String course_chapter_name, String course_term) {
        // Each null or empty argument is replaced by "", so all eight keys are always present. By
        // contrast, the other methods drop a key when its value is null.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_type", TextUtils.isEmpty(course_type) ? "" : course_type);
            properties.put("course_id", TextUtils.isEmpty(course_id) ? "" : course_id);
            properties.put("branchOptionName", TextUtils.isEmpty(branchOptionName) ? "" : branchOptionName);
            properties.put("course_name", TextUtils.isEmpty(course_name) ? "" : course_name);
            properties.put("course_level", TextUtils.isEmpty(course_level) ? "" : course_level);
            properties.put("course_sup", TextUtils.isEmpty(course_sup) ? "" : course_sup);
            properties.put("course_chapter_name", TextUtils.isEmpty(course_chapter_name) ? "" : course_chapter_name);
            properties.put("course_term", TextUtils.isEmpty(course_term) ? "" : course_term);
            SensorsDataAPI.sharedInstance().track("xxms_class_videoBranch", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学习测试课交互课件翻页事件
     *
     * @param course_type             课程类别                   eg:网课
     * @param course_id               课程ID
     * @param course_name             课程名称                   eg:新体验课7
     * @param course_level            课程级别(条件带入)          eg:L1
     * @param course_sup              当前课级(条件带入)          eg:L1-7
     * @param course_term             当前课次(条件带入)          eg:17
     * @param course_chapter_name     巡检点名称(条件带入)        eg:美术星球-交通工具-动车
     * @param interactionTemplat_id     游戏模板ID(条件带入)        eg:26
     * @param CustomGameName          交互环节名称(条件带入)      eg:game_26
     * @param answerNumber              答对题数                    eg:1
     * @param timeLenth_correctAnswer 答对用时                    eg:25 秒
     */
    public static void studyCourseCourseware(String course_type, String course_id, String course_name, String course_level,
                                             String course_sup, String course_term, String course_chapter_name, String interactionTemplat_id,
                                             String CustomGameName, int answerNumber, String timeLenth_correctAnswer) {
        // Uses the same empty-to-"" replacement as checkCourseBranch for the seven course fields.
        // This keeps those keys present even when the caller has no value.
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_type", TextUtils.isEmpty(course_type) ? "" : course_type);
            properties.put("course_id", TextUtils.isEmpty(course_id) ? "" : course_id);
            properties.put("course_name", TextUtils.isEmpty(course_name) ? "" : course_name);
            properties.put("course_level", TextUtils.isEmpty(course_level) ? "" : course_level);
            properties.put("course_sup", TextUtils.isEmpty(course_sup) ? "" : course_sup);
            properties.put("course_term", TextUtils.isEmpty(course_term) ? "" : course_term);
            properties.put("course_chapter_name", TextUtils.isEmpty(course_chapter_name) ? "" : course_chapter_name);

            // The template id and game name are the only string keys left out when empty. An empty
            // or null value here removes the field from the event instead of sending "".
            if (!TextUtils.isEmpty(interactionTemplat_id))
                properties.put("interactionTemplat_id", TextUtils.isEmpty(interactionTemplat_id) ? "" : interactionTemplat_id);

            if (!TextUtils.isEmpty(CustomGameName))
                properties.put("CustomGameName", TextUtils.isEmpty(CustomGameName) ? "" : CustomGameName);

            // answerNumber is an int and goes out as a number. timeLenth_correctAnswer is a string
            // here, for example "25", and is sent as "" when empty.
            properties.put("answerNumber", answerNumber);
            properties.put("timeLenth_correctAnswer", TextUtils.isEmpty(timeLenth_correctAnswer) ? "" : timeLenth_correctAnswer);

            SensorsDataAPI.sharedInstance().track("xxms_interactionCourseware_turnPage", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息中心
     **/
    public static void addNewsCenterView(String current_page) {
        // Single current_page property for showing the message center.
        try {
            JSONObject properties = new JSONObject();
            properties.put("current_page", current_page);
            SensorsDataAPI.sharedInstance().track("xxms_newsCenter_view", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same single property as the view event, sent under the mark-read click event name.
     */
    public static void addNewsCenterMarkReadClick(String current_page) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("current_page", current_page);
            SensorsDataAPI.sharedInstance().track("xxms_newsCenter_Markread_click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息中心消息卡片点击
     */
    public static void addNewsCenterNewsCardClick(String current_page) {
        // Same single property, sent under the card-click event name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("current_page", current_page);
            SensorsDataAPI.sharedInstance().track("xxms_newsCenter_Newscard_click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 美育课页面展示
     */

    public static void educationClassViewScreenEvent(String current_page) {
        // user_role is read from UserManager when the event is built, not taken from the caller.
        // The current_page argument is stored under entrance_page.
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_role", UserManager.getInstance().getUserRole());
            properties.put("entrance_page", current_page);
            SensorsDataAPI.sharedInstance().track("xxms_Aestheticeducationclass_view", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 美育课视频解锁
     */

    public static void educationClassUnLockEvent(String current_page) {
        // The argument named current_page is stored under video_name. user_role is read from
        // UserManager at send time, as in the view event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_role", UserManager.getInstance().getUserRole());
            properties.put("video_name", current_page);
            SensorsDataAPI.sharedInstance().track("xxms_Aestheticeducationclass_Unlocking", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Five fields: the user role read from UserManager at send time, plus four caller strings.
     * chapterVideoDuration is stored under ChapterVideoDuration with a capital C, and
     * timeLenthViewing under time_lenth_Viewing.
     */
    public static void educationClassExitEvent(String videoName, String timeLenthViewing, String chapterVideoDuration, String isFirststudy) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_role", UserManager.getInstance().getUserRole());
            properties.put("video_name", videoName);
            properties.put("time_lenth_Viewing", timeLenthViewing);
            properties.put("ChapterVideoDuration", chapterVideoDuration);
            properties.put("is_firststudy", isFirststudy);
            SensorsDataAPI.sharedInstance().track("xxms_Aestheticeducationclass_Exitvideo", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页海报展示事件
     **/
    public static void addAhaPosterView(String posterType) {
        // Single poster_type property; the same value is used by addAhaPosterShareClick, so a view
        // and a share for one poster type match.
        try {
            JSONObject properties = new JSONObject();
            properties.put("poster_type", posterType);
            SensorsDataAPI.sharedInstance().track("xxms_homePage_ahaPoster_view", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same poster_type key as addAhaPosterView, under the share-click event name.
     */
    public static void addAhaPosterShareClick(String posterType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("poster_type", posterType);
            SensorsDataAPI.sharedInstance().track("xxms_homePage_ahaPoster_shareClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
