/*
 * Collects the backend addresses the app calls, grouped under the feature headings in the file, as
 * compile-time String constants. Most values are bare paths with no scheme or host, so whoever
 * uses them has to join them to a base address first. The values that start with https already
 * carry their full host and must not be prefixed again. Nothing here holds state or logic: every
 * member is a static final literal. Java inlines such literals into each class that reads them, so
 * an edited value only takes effect once those classes are recompiled as well.
 */
package com.drabero.component.constants;

/**
 * Serves only as a namespace for the constants below. Several constants hold exactly the same
 * string, and each copy is its own field, so changing one path leaves its twins pointing at the
 * old value.
 */
public class ApiConstants {
    /**
     * This is a full address on the works host, so putting a base address in front of it would
     * produce a malformed URL, unlike the relative paths that make up most of this class.
     */
    public static final String UPLOAD_BG_IMG = "https://api-works.example/api/works/u/v1/user/upUserImg";
    public static final String TABWORKS_USERINFO = "https://api-works.example/api/works/u/v1/user/painting/getUserByOriginUserId";
    /**
     * The version segment (v1 or v2) is part of each literal. Moving an endpoint to another
     * version means editing the string itself, because nothing here builds the path from parts.
     */
    public static final String LOGIN = "u/v2/user/login";//登录


    /**
     * This and the CLASSES_ and EDUCATION_ entries below all sit under ts/v1/teaching/student, so
     * a change to that prefix has to be repeated in every one of them.
     */
    public static final String COURSE_LIST = "ts/v1/teaching/student/course/sup/level/unitList";//课程列表
    /**
     * Holds the same path as MY_LEVER_LIST in the learning group further down. The two are
     * separate fields, so editing only one of them lets them drift apart.
     */
    public static final String CLASSES_L_LIST = "ts/v1/teaching/student/level/list";//课程列表--等级
    public static final String CLASSES_S_LIST = "ts/v1/teaching/student/sup/list";//课程列表--基础课单元
    public static final String CLASSES_U_COURSE_LIST = "ts/v1/teaching/student/unit/course/list";//课程列表--单元列表
    public static final String EDUCATION_LIST = "ts/v1/teaching/student/education/course/list";//课程列表--教育课程列表
    public static final String EDUCATION_LEARNED = "ts/v1/teaching/student/education/course/learned";//已学专用
    public static final String EDUCATION_WATCH = "ts/v1/teaching/student/education/course/watch";//看过专用
    public static final String CLASS_HOLIDAY_DARA = "ts/v1/teaching/student/festival/course/list";//课程列表---节假日课程
    public static final String COURSE_SUP = "ts/v1/teaching/student/course/sup";//基础课列表
    /**
     * This path and the one on the next line share the k/v1/point prefix and differ only in their
     * final segment.
     */
    public static final String POST_SPEECH_RECORD_COUNT = "k/v1/point/createPontLog";//发放记录
    public static final String GET_SPEECH_RECORD_COUNT = "k/v1/point/getPontLogByUserId";//获取练习录音次数
    /*
     * ****************************** 学习***********************************
     * */
    public static final String MY_LEVER_LIST = "ts/v1/teaching/student/level/list";//我的等级列表（我的课程）
    public static final String MY_LEVER_DETAIL_LIST = "ts/v1/teaching/student/unit/list";//我的等级详情
    public static final String completedCourse = "ts/v2/teaching/student/course/completed";//完成课程上报
    public static final String MY_SUP_LIST = "ts/v2/teaching/student/sup/list";//基础课列表
    public static final String OPEN_COURSE = "ts/v2/teaching/student/course/open";//课程开课
    public static final String POSTSTAR = "ts/v2/teaching/student/paragraph/star";//给讲评点赞
    public static final String ROOM_ANSWER_QUESTION = "ts/v1/teaching/student/beartv/answerQuestion";//开始答题
    public static final String ROOM_RANKING_LIST = "ts/v1/teaching/student/beartv/rankList";//获取排行榜
    public static final String ROOM_CLICK_SEND_FLOWER = "ts/v1/teaching/student/beartv/clickSendFlower";//发送鲜花
    public static final String ROOM_SEND_FLOWER_RECORD = "ts/v1/teaching/student/beartv/sendFlowerRecord";//发送记录
    /**
     * Identical string to MIN_CCLEARREVIEW in the mini-program group; both must be edited together
     * if they are meant to stay the same.
     */
    public static final String ROOM_APPRECIATION = "k/calligraphy/detail/findCourseTeacherByCourseId";//欣赏-根据课程获取老师
    public static final String ROOM_TV_LIVE_FEEDBACK = "ts/v1/teaching/student/course/tv/upload";//TV直播回看弹窗
    public static final String openChapter = "ts/v2/teaching/student/course/chapter/open";//按章开课
    public static final String completedChapter = "ts/v2/teaching/student/chapter/completed";//按章完成
    public static final String WATCH_AI = "ts/v1/teaching/student/course/chapter/paragraph/watch";//批改和讲评看过上报
    public static final String PARAGRAPH_LEARNED = "ts/v2/teaching/student/course/chapter/paragraph/learned";//学习结束段落上报
    public static final String UPLOAD_AI_SUBJECT = "ts/v1/teaching/student/course/ai/upload";//课程是否有AI批改和点评
    public static final String IS_DELETE_ACCOUNT = "u/v2/user/getUserWithdrawStatusWithSubject";//是否删除账号
    /**
     * The subject query parameter is built into the literal, so any further parameter must be
     * joined with & rather than ?. For example, adding id=5 gives
     * ts/v2/teaching/subject/course/task?subject=CALLIGRAPHY_APP&id=5, whereas using ? would start
     * a second query string.
     */
    public static final String UPLOADD_WORKS = "ts/v2/teaching/subject/course/task?subject=CALLIGRAPHY_APP";//拍照提交作业
    public static final String DATASTATISTICS = "ts/v1/teaching/student/course/adCourseLog/upload";//数据上报
    public static final String UPLOAD_REPORT = "ts/v1/teaching/student/course/update/report/image";//更新课程图片
    public static final String DOWNLOADFAIL_SYNC = "f/v1/app/download/error/logs";//失败率上报
    public static final String INTRODUCE_JOIN = "ts/v1/teaching/student/system/introduce";//引荐优惠
    public static final String LESSON_SYSTEM_MANAGE_URL = "ts/v2/teaching/student/system/admin";//课程体系管理
    /**
     * Also carries the subject parameter in its query string, so the same rule holds: extra
     * parameters follow after &.
     */
    public static final String UPLOAD_SYNC = "ts/v2/teaching/student/operate/batch?subject=CALLIGRAPHY_APP";//批量上报



    /*
     * ****************************** APP公共配置接口***********************************
     * */
    public static final String READ_NO = "push/v1/push/notice/getNoReadNum";//是否读过的接口
    public static final String READ_NOTICE_BATCH = "push/v1/push/notice/readNoticeBatch";//批量置为已读
    public static final String ADD_PUSH = "push/v1/push/notice/addAppPush";//添加推送
    public static final String ALL_MESSAGE = "push/v1/push/notice/getList";//全部信息
    public static final String ALL_DISABLE_GAMES = "k/oss/courseware/findALLDisabledGames";//禁用的游戏接口
    public static final String SERVICE_HOME = "home/v1/config/home4Init";//服务首页
    public static final String APP_INIT = "home/v2/config/appInit";//app全局配置信息
    /**
     * Same query-string rule as UPLOADD_WORKS: the literal already contains
     * ?subject=CALLIGRAPHY_APP, so any added parameter is joined with &.
     */
    public static final String APP_UPDATE_PROFILE = "u/v2/user/updateProfile?subject=CALLIGRAPHY_APP";//编辑个人资料
    public static final String APP_HOME = "home/v2/config/home1Init";//发现首页
    public static final String APP_MY_COURSE = "home/v2/config/home2Init";//我的课程首页
    public static final String SERVICE_GETBEARBI = "home/v2/config/home3Init";//熊币首页
    public static final String APP_MINE_MENU = "home/v2/config/my/point/list";//个人中心菜单
    public static final String APP_MINE_ACTIVES = "home/v1/config/my/point/activity/list";//个人中心活动位置
    public static final String APP_MY_COURSE_CHECK_WORKS = "ts/v1/teaching/comment/aggregate/getNotLookedCount";//提示批改作品未读数
    public static final String APP_MY_COURSE_NEXT_PAGE = "ts/v2/teaching/student/history/course/list";//根据孩子Id获取最新课程列表
    public static final String CHECK_OTHER_URL = "home/v1/config/getUrlInBlackList";//判断是否需要前增加cookie

    //小程序

    public static final String MIN_WORKPAG = "tm/v2/teacher/manager/task/getCommentDetailById";//老师点评详情
    public static final String MIN_WORKLIST = "ts/v2/teaching/comment/aggregate/list";//老师评点列表
    public static final String MIN_WORKREVIEW = "ts/v2/teaching/comment/aggregate/clickRecord";//评点记录
    public static final String MIN_REVIEW_NUMBER = "tm/v2/teacher/manager/task/getCommentCountByStudentId";
    public static final String MIN_CCLEARREVIEW = "k/calligraphy/detail/findCourseTeacherByCourseId";//根据课程获取老师

    public static final String GET_TEACHER_COMMENT = "ts/v1/teaching/student/task/teacher/comment/list";//获取老师讲评
    public static final String UP_LOAD_TEACHER_COMMENT = "ts/v2/teaching/student/play/task/comment";//上传老师讲评

    /*
     * ****************************** 作品广场***********************************
     * */

    public static final String WORKS_TAB = "https://api-works.example/api/works/s/v1/works/bear/findWorks";//作品tab列表
    public static final String WORKS_TAB_ANTTENTION = "https://api-works.example/api/works/s/v1/works/bear/getUserFollowWorksList";//作品tab->关注
    /**
     * Same URL as PERSONAL_INFO at the end of this group.
     */
    public static final String WORKS_USERINFO = "https://api-works.example/api/works/u/v1/user/painting/getUserInfo";//作品用户信息
    public static final String WORKS_LIKE = "https://api-works.example/api/works/s/v1/works/likeWork";//喜欢
    public static final String WORKS_LIST_ANTTENTION = "https://api-works.example/api/works/s/v1/works/bear/getUserFollowWorks";//作品列表->关注
    public static final String PERSONAL_WORKS_LIST = "https://api-works.example/api/works/s/v1/works/painting/findWorksOfUser";//个人作品列表
    public static final String PERSONAL_LIKE_WORKS_LIST = "https://api-works.example/api/works/s/v1/works/bear/findWorksOfLike";//个人喜欢作品列表
    public static final String WORKS_LIST = "https://api-works.example/api/works/s/v1/works/bear/findWorksOfFirst";//作品列表接口
    public static final String WORKS_LIKE_LIST = "https://api-works.example/api/works/s/v1/works/getWorkDetailsLike";//作品详情-> 点赞列表
    /**
     * This address goes through painting/getWorkDetailsComment, while WORKS_DETAIL_COMMENTlIST
     * further down goes through works/getWorkDetailsComment. The two strings differ only in that
     * segment.
     */
    public static final String WORKS_COMMENT = "https://api-works.example/api/works/s/v1/painting/getWorkDetailsComment";//作品详情-->评论列表
    /**
     * A relative path in the middle of absolute ones, so it needs a base address even though its
     * neighbours do not.
     */
    public static final String WORK_PAGE_COMMENTLIST = "ts/v1/teaching/student/task/comment/list";//作品详情-->评论列表 单个
    public static final String WORK_COMMENT_POST = "ts/v1/teaching/student/task/comment";//作品详情发送评论 单个
    /**
     * WORKS_DETAILS and CHECK_WORK_DETAIL on the next line hold the identical URL.
     */
    public static final String WORKS_DETAILS = "https://api-works.example/api/works/s/v1/works/getWorksById";//作品详情接口
    public static final String CHECK_WORK_DETAIL = "https://api-works.example/api/works/s/v1/works/getWorksById";//作品详情接口
    public static final String WORKS_CANCEL_LIKE = "https://api-works.example/api/works/s/v1/works/likeCancleWork";//取消点赞接口
    public static final String CHECK_WORK_LIKE_STATUS = "https://api-works.example/api/works/s/v1/works/findIsLikeByWorksIdAndUserId";//检查作品详情点赞状态
    /**
     * Same relative path as WORKS_WALL_INDEX_LIST_URL further down.
     */
    public static final String WORK_PAGE_USER_INFORMATION = "ts/v1/teaching/course/task/square";//作品上传者信息
    public static final String PERSONAL_INFO = "https://api-works.example/api/works/u/v1/user/painting/getUserInfo";//个人信息

    /*
     *****************************广播、弹窗位置*****************************************
     * */
    public static final String POP_STATUS = "s/v1/popup/sendUpdatePopupByStatus";//根据状态更新弹窗
    public static final String CREATE_COUPON = "s/v1/popup/createCouponPopupInfo";//生成优惠券弹窗
    public static final String QUALITY_COUPON = "s/v1/popup/getQualityPopupInfo";//获取正品保障优惠券弹窗
    public static final String SHARE_POSTER = "s/v1/popup/getSharePopupInfo";//获取分享海报弹窗
    public static final String UPDATE_COUPON = "s/v1/popup/sendUpdatePopupStatus";//更新优惠券状态


    public static final String APP_USER_DETAIL = "u/v2/user/getUserDetail";//获取用户详情

    public static final String CREATE_QR_CODE = "f/v1/ercode/createErcode";//生成二维码图片

    public static final String JPUSH = "u/v1/user/createUserAndRegId";//jpush

    /**
     * The key=oldSquare query is fixed in the literal, so this constant always asks for that
     * single property. Reading a different key needs its own string or code that builds the query.
     */
    public static final String VERSIONCONTROL = "home/v1/config/getProperties?key=oldSquare";//版本控制

    public static final String COURSEDETAIL_DOWN_PROGRESS = "k/oss/courseware/getAllCourseMould";//获取课程下载进度

    /**
     * A full address on the works host, placed among relative paths, so it must be used without a
     * base address.
     */
    public static final String GET_USER_WORKNUM = "https://api-works.example/api/works/u/v1/user/painting/getUserCountInfo";

    public static final String SEND_CODE = "m/v1/sms/sendCode";//发送验证码

    /**
     * The task and account entries from here to DEACTIVE_TASK sit under the a/ prefix, while the
     * two payment entries and the order check use o/.
     */
    public static final String GETUSERTASKS = "a/v1/task/getUserTasks";//获取用户任务
    public static final String GET_PERSON_INFO = "u/v1/user/task/user/detail";//获取用户任务详情
    public static final String CLAIMTASK = "a/v1/task/claimTask";//领取任务
    public static final String FINISH_SALES_COURSE = "a/v1/task/finshSalesCourse";//结束体验课程
    public static final String COMPLETETASK = "a/v1/task/completeTask";//完成任务
    public static final String COMPLETESIGN = "a/v1/task/completeSign";//签到任务
    public static final String GETACCOUNT = "a/v2/account/getAccount";//获取用户账户
    public static final String GETACCOUNTSTATEMENT = "a/v1/account/getAccountStatementPage";//获取用户账户流水
    public static final String ALIPAY = "o/v1/pay/payMerchants";//支付宝
    public static final String WECHAT_APP_PAY = "o/v1/pay/weixinPayForAppoint";//微信充值
    public static final String CHECK_ORDER_ID = "o/v1/order/detail";//查询订单状态
    public static final String LIVEMODULE_DETAILSPAGE = "k/v1/courseware/getCourseware";//直播模式详情
    public static final String CENTER_TASK_RED_DOT = "a/v1/task/checkCompletedTaskCount";//已完成任务红点数字
    public static final String DEACTIVE_TASK = "a/v1/task/deactivateTask";//取消任务

    public static final String VOICE_CODE = "m/v1/sms/sendVoiceCode";//语音验证码
    public static final String GET_SHARE_INFO_TYPE = "home/v1/config/getShareInfoByType";
    public static final String OSS_STS_PRIVATE_TOKEN = "home/v1/ossconfig/getOSSPrivateRead";
    public static final String SHARE_INFO = "ts/v1/teaching/student/task/square/share";
    public static final String SHARE_REPORT = "ts/v1/teaching/student/course/task/share";
    public static final String WEEKLY_REPORT_LIST = "ts/v1/teaching/weekReport/list";//周报列表
    public static final String WEEKLY_REPORT_CLICK = "ts/v1/teaching/weekReport/clickRecord";//周报点击记录
    public static final String WEEKLY_REPORT_SHARE = "ts/v1/teaching/weekReport/share";//周报分享
    public static final String OSS_PUB_WRITETOKEN = "home/v1/ossconfig/getStsPubWriteToken";
    /**
     * Another full address on the works host, under a w/v1 path; the relative OSS and share
     * entries around it still need a base address.
     */
    public static final String WECHAT_SHARE_INFO = "https://api-works.example/api/works/w/v1/weixin/getShareInfo";
    public static final String WORKS_WALL_DETAIL_URL = "ts/v2/teaching/student/course/task";
    public static final String WORKS_WALL_COMMENT_URL = "ts/v1/teaching/student/like/task";
    public static final String WORKS_WALL_COMMENT_CANCEL_URL = "ts/v1/teaching/student/like/task/cancel";
    /**
     * The follow, unfollow and follow-status entries in this run are all full addresses on the
     * works host, not relative paths.
     */
    public static final String ADD_ATTENTION = "https://api-works.example/api/works/u/v1/user/follow";//添加关注
    public static final String CANCEL_ATTENTION = "https://api-works.example/api/works/u/v1/user/unfollow";//取消关注
    /**
     * Identical to ATTENTION_STATUS on the next line, so both must be edited if they are to stay
     * the same.
     */
    public static final String CHECK_IS_ATTENTION = "https://api-works.example/api/works/u/v1/user/getUserIsFollowUser";//检查是否关注
    public static final String ATTENTION_STATUS = "https://api-works.example/api/works/u/v1/user/getUserIsFollowUser";//查询关注状态
    public static final String ALL_AMOUNTS = "https://api-works.example/api/works/u/v1/user/painting/getUserFollowAndFansAndHudong";//关注、粉丝、互动数量
    public static final String ATTENTION_FANS_LIST = "https://api-works.example/api/works/u/v1/user/painting/getMyFollowOrFansList";//用户关注、粉丝列表
    public static final String INTERACTION_LIST = "https://api-works.example/api/works/s/v1/works/painting/findlikeComments";//用户消息点赞列表
    public static final String WORKS_POST_COMMENT = "https://api-works.example/api/works/s/v1/works/commentWork";//作品详情发送评论 单个
    public static final String WORKS_DETAIL_COMMENTlIST = "https://api-works.example/api/works/s/v1/works/getWorkDetailsComment";

    public static final String SEND_STUDY_REPORT = "ts/v1/teaching/course/task/wall";//上传报告
    /**
     * IZAN_STATUS_LIST repeats WORKS_LIKE_LIST, and IZAN_STATUS on the next line repeats
     * CHECK_WORK_LIKE_STATUS, URL for URL.
     */
    public static final String IZAN_STATUS_LIST = "https://api-works.example/api/works/s/v1/works/getWorkDetailsLike";//点赞状态列表
    public static final String IZAN_STATUS = "https://api-works.example/api/works/s/v1/works/findIsLikeByWorksIdAndUserId";//点赞状态

    public static final String TOPIC_PRODUCT_LIST = "p/v1/product/getTopicProductList";//课程商品列表
    public static final String SAVE_CARD = "ts/v1/teaching/student/system/save/card";//保存卡片
    /**
     * The same path as WORK_PAGE_USER_INFORMATION in the works-square group.
     */
    public static final String WORKS_WALL_INDEX_LIST_URL = "ts/v1/teaching/course/task/square";//作品广场列表
    public static final String WORKS_WALL_BANNER_URL = "home/v1/config/getMpapiBanner";//作品墙banner
    /**
     * Differs from SEND_STUDY_REPORT only in its version segment: this one uses v2,
     * SEND_STUDY_REPORT uses v1.
     */
    public static final String WORKS_WALL_URL = "ts/v2/teaching/course/task/wall";//作品墙
    public static final String CHECK_LAST_STUDY_REPORT = "ts/v2/teaching/student/course/last/report";//最近一次学习报告
    public static final String WORK_DETAIL_URL = "ts/v1/teaching/student/course/task/report";//作品报告
    public static final String GETCOURSEDETAIL = "ts/v2/teaching/student/course/getCourseDetail";//课程详情
    public static final String COURSE_LIKEMORE = "ts/v1/teaching/student/course/feedback/likeMore";//看过喜欢多一些
    public static final String COURSE_ISLIKE = "ts/v1/teaching/student/course/feedback/isLike";//课程详情是否看过
    /**
     * The only full address here on a host other than the works host, so edits to the works host
     * do not reach it.
     */
    public static final String APP_CLICK_REPORT = "https://api-ops.example/operation/position/clickReport";//运营位点击上报
    /**
     * A relative path, unlike UPLOAD_BG_IMG at the top of the class, which carries its own host.
     */
    public static final String UPLOAD_WALL_BG = "u/v1/user/updateWallBackground";//个人中心设置背景

}
