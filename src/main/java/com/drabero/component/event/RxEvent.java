/*
 * Names the string tags posted on the event bus, so senders and subscribers match on equal text.
 * Most tags are final; COURSERESOURCEFAILEVENT, PERFECTUSERINFOEVENT, BEARBICHANGEEVENT and
 * CHECK_INDEX are not, so reassigning one changes the tag that every later reader sees.
 */
package com.drabero.component.event;

/**
 * RXBus所使用的event
 */

public class RxEvent {

    //登录与退出登录
    public static final String LOGIN_SUCCESS = "loginSuccess";
    /**
     * The logout tag is plain logout, not a name built from LOGIN_, so matches must use this text.
     */
    public static final String LOGIN_LOGOUT = "logout";

    //发布评论
    public static final String POSTCOMMENT = "postcomment";
    public static final String REFRESHCOMMENT = "refreshcomment";
    //评论列表里的条目的点赞
    public static final String IZAN_LIKESYNC = "izan_likesync";
    //点赞成功
    public static final String LIKESUCCESS = "likesuccess";

    //点赞播放动画
    public static final String UPDATAIZAN = "updataizan";

    //作品id
    public static final String WORKSID = "worksid";

    //新的worksId
    public static final String WORKSIDNEW = "worksidnew";

    //发布点击发布
    public static final String SENDCENTER = "sendcenter";


    //下载进度
    public static  final String DOWNLOADPROGRESS="downloadProgress";


    public final static String DOUBLECLICKTOREFRESH="double_click_to_refresh";

    //跳过弹窗的停留页面
    public static final String SKIPDIALOGSTOPE = "skipDialogStop";

    public final static String DOUBLE_CLICK_MY_COURSE="double_click_my_course_refresh";

    //课程资源加载失败事件
    public static  String COURSERESOURCEFAILEVENT="courseResourceFailEvent";

    public static  String PERFECTUSERINFOEVENT="perfectUserInfoEvent";

    public static  String BEARBICHANGEEVENT="bearbiChangeEvent";

    //多个界面都需要判断，当前App红点状态更新
    public static final String UPDATA_REDOT = "updataRedot";

    public static final String SENDSUCCESS = "sendsuccess";

    /**
     * Same text as Constants.CHECK_INDEX; a subscriber comparing strings cannot tell the two
     * apart.
     */
    public static String CHECK_INDEX = "check_index";

//    删除账号
    public static final String DELETE_ACCOUNT = "DELETEACCOUNT";

//    微信支付成功事件
    public static final String WECHAT_PAY_SUCCESS = "wechatPaySuccess";

    /**
     * 我的课程tab全部下拉刷新完毕
     */
    public static final String CLASSES_REFRESH_FINISHED = "CLASSES_REFRESH_FINISHED";

    /**
     * Its text differs from CLASSES_REFRESH_FINISHED, so a listener for one does not receive the
     * other.
     */
    public static final String REFRESH_FINISHED = "REFRESH_FINISHED";

    //关注
    public static final  String ATTENTION="attention";

    public static final String TESTWORKSATTENTION="test_works_attention";
    public final static String UPDATAATTENTION="updata_attention";

    /**
     * The text is refreshMyCourseData, which is distinct from DOUBLE_CLICK_MY_COURSE's tag, so the
     * two are separate tags.
     */
    public static final String REFRESH_DATA="refreshMyCourseData";
}
