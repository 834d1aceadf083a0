/*
 * Holds shared values for the app: string keys for stored settings and passed extras, status and
 * event labels, int codes for list items and live states, and a few fields kept as global state.
 * The class has no methods, and callers read its static fields directly. URLConstants reads the
 * entries stored under BASE_TYPE and BASE_H5URL to pick its H5 base address. Most fields are
 * final, but groupId, orderId, SCREEN_CHANGE, WEBVIEW_TITLE_CHANGE and NETCONNECTED are not, so
 * code anywhere can reassign them and every later reader sees the new value.
 */
package com.drabero.component.constants;

/**
 * 应用里使用的一些常量
 */

public class Constants {
    //H5基础地址的key
    public static final String BASE_H5URL = "base_h5url";
    /**
     * Starts as the empty string and is not final, so it serves as shared state that is set
     * elsewhere; orderId below works the same way.
     */
    public static String groupId = "";
    //订单id
    public static String orderId = "";
    public static final String BASE_URL = "base_url";

    /**
     * URLConstants.initH5Url reads the value stored under this key; any non-empty value makes it
     * return the value stored under BASE_H5URL instead of its built-in default.
     */
    public static final String BASE_TYPE = "base_type";

    public static final String DATE = "date";

    //用户年龄和积分
    public static final String USERAGE = "userage";
    public static final String BEAN = "bean";
    public static final String BEARBI = "bearbi";

    //压缩包后缀名
    public static final String ZIP = ".zip";


    //压缩包内容json文件名
    public static final String CONTENTJSON = "content.json";

    //课程详情的jsonName
    public static final String DATA = "data";

    //用户guide
    public static final String MMKV_USER_GUIDE = "user_guide";
    /**
     * Has the same text as RxEvent.CHECK_INDEX, so wherever only the string is compared the two
     * constants are interchangeable.
     */
    public static final String CHECK_INDEX = "check_index";
    /**
     * Unlike the constants around it, this key is not final; a reassignment changes the text that
     * every later reader uses.
     */
    public static String SCREEN_CHANGE = "screen_change";
    public static final String TYPE = "type";
    public static String WEBVIEW_TITLE_CHANGE = "webview_title_change";

    public static final String TASKID = "taskId";
    public static final String COURSEDATE = "courseDate";
    public static final String LESSONTYPE = "lessonType";
    public static final String COURSENAME = "courseName";
    public static final String COURSESTATETIP = "COURSESTATETIP";
    public static final String COURSELEVEL = "courseLevel";
    public static final String COURSE_DESC = "courseDesc";
    public static final String COURSE_START_TIME = "courseStartTime";
    public static final String COURSE_SUP = "courseSup";
    public static final String COURSE_UNIT = "courseUnit";
    public static final String COURSE_TYPE = "courseType";
    public static final String IMAGEWIDTH = "imageWidth";
    public static final String IMAGEHEIGHT = "imageHeight";

    public static final String USERINFO_ENCRYPT="USERINFOENCRYPT";
    public static final String USERID = "USERID";


    public static final String ISLIKE = "isLike";
    public static final String ISSHARE = "isShare";
    public static final String COURSEID = "courseId";

    public static final String FOLLOWUSERID = "FOLLOWUSERID";
    public static final String ISFOLLOW = "ISFOLLOW";

    public static final String WORKSID = "worksId";
    public static final String ATTENTIONCOUNT = "attentionCount";
    public static final String FANSCOUNT = "fansCount";
    public static final String WORKSAHE = "WORKSAHE";
    public static final String CONRSESTATE = "CONRSESTATE";

    public static final String INTENT_KEY_CROP_TYPE = "crop_type";
    public static final String WORKSUSERID = "WORKSUSERID";
    public static final String WORKSLISTID = "WORKSLISTID";

    public static final String VERSIONCONTROL = "VERSION_CONTROL";
    /**
     * Holds the text "false", not a boolean: Boolean.parseBoolean turns it into false, and a
     * stored value must be compared with equals against this string.
     */
    public static final String VERSIONVALUE = "false";

    public static final String TERM = "term";
    /**
     * These four texts name follow states; STATUS_DEFAULT holds the same text as DEFAULT further
     * down.
     */
    public static final String STATUS_DEFAULT = "DEFAULT";//未关注默认状态
    public static final String STATUS_FOLLOWED = "FOLLOWED";//已关注
    public static final String STATUS_BACK_FOLLOWED = "BACK_FOLLOWED";//回关
    public static final String STATUS_BOTH_FOLLOWED = "BOTH_FOLLOWED";//互相关注

    public static final String CLICKED = "CLICKED";
    public static final String LOCKED = "LOCKED";
    public static final String CLOSED = "CLOSED";
    public static final String COUPON = "COUPON";
    public static final String ENTERLIVE = "ENTERLIVE";
    public static final String QUITLIVE = "QUITLIVE";
    public static final String ACTIVATED = "ACTIVATED";
    /**
     * Equal to STATUS_DEFAULT, so both cannot appear as case labels in one switch on a string,
     * because Java rejects duplicate case labels.
     */
    public static final String DEFAULT = "DEFAULT";
    public static final String UPGRADE = "UPGRADE";
    public static final String ENTERREPLAY = "ENTERREPLAY";
    public static final String QUITREPLAY = "QUITREPLAY";
    public static final String UNINFORMED = "UNINFORMED";
    public static final String ADD_ADDRESS = "ADD_ADDRESS";
    public static final String FIRST_SHARE_POSTER = "FIRST_SHARE_POSTER";


    public static final String COURSE_BRANCHID = "branchId";
    //路径
    public static final String PATH = "path";
    /**
     * The stored text is ISLOWMODELTURNON, not the constant's name, so anything reading the
     * setting must use this constant or that exact text.
     */
    public static final String LOW_MODEL_TURN_ON = "ISLOWMODELTURNON";

    public static final String INTENT_KEY_LIVE_IS_OVER = "LIVE_IS_OVER";
    /**
     * The value STUDENT_ID differs from STUDENTID's value studentId, so data put under one key is
     * not found under the other.
     */
    public static final String INTENT_KEY_STUDENT_ID = "STUDENT_ID";


    public static final String COURSE_GUIDE_SHOW_TAG = "course_guide_show_tag";

    public static final String COPY_OPEN_WECHAT = "copy_open_wechat";


    public static final String EXPERIENCE = "EXPERIENCE";
    public static final String RENEW = "RENEW";
    public static final String RENEW_POP = "RENEW_POP";
    public static final String FIRST_ORDER = "FIRST_ORDER";

    /**
     * 视频亮度和横向滑动进度的开关
     */
    public static final String VIDEO_LIGHT_SEEK = "videoLightAndSeek";
    public static final String VIDEO_DOUBLE_CLICK = "videoDoublePause";

    public static final String PICTURE = "PICTURE";

    public static final String TITLE = "TITLE";

    //视频路径
    public static final String VIDEO_PATH = "video_path";


    //课程下载进度
    public static final String COURSE_DOWN_DETAIL = "courseDownDetailProgress";
    public static final String CURRENT_COURSE_DOWN_PROGRESS = "current_course_down_progress";
    public static final String IS_EYE_CARE_OPEN = "IS_EYE_CARE_OPEN";

    public static final String BADGE_NUM = "AppBadgeNumber";

    //当前课程id
    public static final String CURRENTCHAPTERID = "currentChapterId";
    public static final String PROVINCE = "PROVINCE";
    public static final String PROVINCEWORKS = "PROVINCEWORKS";
    //课程的星数
    public static final String COURSE_STAR_COUNT = "STAR_COUNT";
    //下一节课id
    public static final String NEXTCHAPTERID = "nextChapterId";
    public static final String WEEK_REPORT = "weekReportId";
    //是否开启h265
    public static final String H265 = "1";

    public static final String FRIST_BUY_CLASS = "frist_buy_class";
    public static final String DISING_IMG_PATH = "DISING_IMG_PATH";
    /**
     * The key text is DeleteCount, which does not follow the constant's name.
     */
    public static final String IS_DELETE_ACCOUNT = "DeleteCount";
    public static final String NEED_LOGOUT = "NeedLogout";
    //AI语音指存储时保存的语音语言
    public static final String AI_SPEECH_LANGUAGE = "language_preference";
    //是否加标点
    public static final String AI_SPEECH_PUNC = "punc_preference";
    public static final String ALL_DISABLE_GAMES = "ALLDisabledGames";
    //VADBOS检测
    public static final String AI_SPEECH_VADBOS = "vadbos_preference";
    //VADEOS检测
    public static final String AI_SPEECH_VADEOS = "vadeos_preference";

    public static final String SPECIAL = "SPECIAL";
    public static final String STAR = "STAR";
    /**
     * The value is REGIST, shorter than the constant name, so a match must use this exact text.
     */
    public static final String REGISTER = "REGIST";


    public static final String ARGWORKS = "ARGWORKS";
    public static final String CITIWORKS = "CITIWORKS";


    //教师评语
    public static final String TEACHERCOMMENT = "comment";
    public static final String MYIDEA = "myIdea";

    public static final String COVER_IMG = "cover_img";

    /**
     * A query suffix that begins with '?': appended to a URL that already has a query, it gives a
     * second '?', so it fits only an address with no query.
     */
    public static final String IMAGE_OSS = "?x-oss-process=video/snapshot,t_1000,m_fast";

    public static final String TEACHERID = "teacherId";

    public static final String URl = "url";
    public static final String MESSAGE_TYPE = "message_type";
    /**
     * The fourteen ITEM_ and BOTTOM_VIEW codes cover each int from 0 to 13 once, so no two share a
     * value; a new code needs 14 or more to stay distinct.
     */
    public static final int ITEM_TRIAL_PARENT = 8;
    public static final int ITEM_ADD_TEACHER = 7;
    public static final int ITEM_FESTIVAL = 6;
    public static final int ITEM_HEAD = 0;
    public static final int ITEM_LESS_TYPE = 1;
    public static final int ITEM_NEW_HOW_TEACH = 2;
    public static final int ITEM_CLASS = 3;
    public static final int ITEM_EXCHANGE = 4;
    public static final int ITEM_LIVE = 5;
    public static final int ITEM_CAMP_COURSE = 11;
    public static final int ITEM_PRACTICE_COURSE = 12;
    public static final int ITEM_AD = 10;
    public static final int ITEM_LIVE_TV = 9;
    public static final int BOTTOM_VIEW = 13;


    public final static String CLASS_URl = "class_url";

    public final static String FROM_TYPE = "PAINTING";

    //直播状态
    //已开始
    public static final int STARTED = 1;
    //将要开始（准备中）
    public static final int STARTING = 2;
    //未开始
    public static final int NO_START = 0;


    public static final String STUDENTID = "studentId";

    //视频课程相关
    public static final String INTENT_KEY_TV_ISSTUDY = "TVISSTUDY";

    public static final String TVLIVE = "TVLiveShow";

    public static final String INTENT_KEY_TVLive = "TVLive";

    public static final String TV_START_TIME = "tvStarTime";

    public static final String SYSTEM_LIVE_TV = "SYSTEM_LIVE_TV";
    public static final String TRIAL_LIVE_TV = "TRIAL_LIVE_TV";

    //强制升级
    public static final String FORCE_UPGRADING = "1";
    //普通升级
    public static final String NORMAL_UPGRADING = "0";

    //支付方式
    public static final String WECHATPAY = "1";
    /**
     * Payment codes are strings, "1" for WECHATPAY and "2" here, so compare them with equals, not
     * as numbers.
     */
    public static final String ALIPAY = "2";

    //游戏资源根目录
    public final static String MSB_COURSE_GAME_ROOTPATH = "/msb_game";

    /**
     * The key text COURSE_ID differs from COURSEID's value courseId, so the two keys address
     * different entries.
     */
    public static final String INTENT_KEY_COURSE_ID = "COURSE_ID";

    public static final String INTENT_KEY_TEACHER_ID = "TEACHER_ID";

    /**
     * Not final, like SCREEN_CHANGE, so this key text can change at run time.
     */
    public static String NETCONNECTED = "netconnected";
    //原生微信分享场景
    public static final int SHARE_WECHAT_SESSION = 0;
    public static final int SHARE_WECHAT_TIMELINE = 1;

    /**
     * Shares the value 1 with SHARE_WECHAT_TIMELINE, so a bare int alone does not tell which of
     * the two it came from.
     */
    public static final int JSBRIDGE_WEBVIEW_REQUEST_CODE = 1;

    //原生调用h5js方法
    public static final String NATIVETOH5JS_METHOD = "msbshy";
    //MMKV加密key
    public static final String MMKV_KEY_CRYPT = "MMKV_CRYPT_KEY_PLACEHOLDER";
    public static final String MMKV_TOKEN_KEY = "TOKEN_KEY";

    public static final String MMKV_FRAME_GROUP = "frame_group";
    public static final String MMKV_SCENE_GROUP = "scene_group";
    public static final String MMKV_YAOQING_KEY = "YaoQingYouJiang";

}
