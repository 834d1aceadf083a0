package com.drabero.modulehybird.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.router.RouterHub;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.WechatUtils;
import com.drabero.modulehybird.webview.Router;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Opens app screens by their ARouter paths, links of any kind (web pages, the app's own scheme,
 * phone numbers) and WeChat mini programs, for pages that cannot name the screens' classes.
 */
public class RouterUtil {

    /** Extra that MainActivity reads to pick its tab. */
    private static final String CHECK_INDEX = "check_index";

    private RouterUtil() {
    }

    /**
     * Routes a link: http(s) opens in the web view, tel: dials, and a link whose host is one of the
     * app's route groups (main, room, live, hybird) opens that route with its query as extras, e.g.
     * "shy://main/MainActivity?check_index=3" opens "/main/MainActivity" on tab 3. Links of other
     * apps go to whichever app handles them. Empty links are ignored.
     */
    public static void parseUrlAndJump(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String link = url.trim();
        if (link.startsWith("http://") || link.startsWith("https://")) {
            Router.getInstance().handleWebUrl(context, link);
            return;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        if ("tel".equalsIgnoreCase(scheme)) {
            skipCallPhone(context, uri.getSchemeSpecificPart());
            return;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (!isAppModule(host)) {
            // Another app's link (WeChat, Alipay, a store…): whoever handles it opens it.
            openOtherApp(context, uri);
            return;
        }
        String path = "/" + host + (uri.getPath() == null ? "" : uri.getPath());
        // A link with a bare module ("shy://main") opens the main screen.
        if (path.lastIndexOf('/') == 0) {
            path = RouterHub.MAIN_MAINACTIVITY;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                if (CHECK_INDEX.equals(key)) {
                    postcard.withInt(CHECK_INDEX, toInt(value));
                } else {
                    postcard.withString(key, value);
                }
            }
        }
        if (RouterHub.MAIN_MAINACTIVITY.equals(path)) {
            // Brings back the running main screen instead of stacking a second one.
            postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        postcard.navigation(context);
    }

    /**
     * Same as {@link #parseUrlAndJump(Context, String)}, except that a link with a WeChat id opens
     * that mini program at the link's path.
     */
    public static void parseUrlAndJump(Context context, String url, String wechatId, String wechatName) {
        if (!TextUtils.isEmpty(wechatId)) {
            openWechatMin(context, url, wechatId, wechatName);
        } else {
            parseUrlAndJump(context, url);
        }
    }

    /**
     * Opens a WeChat mini program (userName is its original id, "gh_…") at path.
     */
    public static void openWechatMin(Context context, String path, String userName) {
        openWechatMin(context, path, userName, null);
    }

    /**
     * Opens a WeChat mini program; name is only used in the message shown when WeChat is missing.
     */
    public static void openWechatMin(Context context, String path, String userName, String name) {
        if (context == null || TextUtils.isEmpty(userName)) {
            return;
        }
        IWXAPI api = WechatUtils.getInstance(context).getApi();
        if (api == null || !api.isWXAppInstalled()) {
            String what = TextUtils.isEmpty(name) ? "小程序" : name;
            MyToast.getInstance().showShortToast(context, "请先安装微信再打开" + what);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path == null ? "" : path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Opens WeChat's start screen; shows a message when WeChat is not installed.
     */
    public static void getWechatApi(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToast.getInstance().showShortToast(context, "您还没有安装微信");
        }
    }

    /**
     * Opens the dialer with the number filled in; the user still has to tap call.
     */
    public static void skipCallPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToast.getInstance().showShortToast(context, "无法拨打电话");
        }
    }

    public static void skipLoginActivity(Context context) {
        ARouter.getInstance().build(RouterHub.MAIN_LOGINACTIVITY).navigation(context);
    }

    /**
     * The online service chat; logged-out users get the login screen.
     */
    public static void skipOnlineServices(Context context) {
        com.drabero.main.util.RouterUtil.skipOnlineServices(context);
    }

    /** The home tab of the main screen. */
    public static void skipHome(Context context) {
        skipMainTab(context, 0);
    }

    /** The my-course tab of the main screen; needs a login. */
    public static void skipMyCourse(Context context) {
        if (checkLogin(context)) {
            skipMainTab(context, 1);
        }
    }

    /** The bear coin task center; needs a login. */
    public static void skipTaskCenterActivity(Context context) {
        if (checkLogin(context)) {
            ARouter.getInstance().build(RouterHub.MAIN_TASKCENTERACTIVITY).navigation(context);
        }
    }

    /** The bear coin shop; needs a login. */
    public static void skipShopActivity(Context context) {
        if (checkLogin(context)) {
            ARouter.getInstance().build(RouterHub.MAIN_SHOPACTIVITY).navigation(context);
        }
    }

    /** The bear coin details; needs a login. */
    public static void skipBearBiDetaillActivity(Context context) {
        if (checkLogin(context)) {
            ARouter.getInstance().build(RouterHub.MAIN_BEARCOINDETAILLACTIVITY).navigation(context);
        }
    }

    /**
     * The detail page of one homework, named by its task and the course level and date it belongs
     * to.
     */
    public static void skipWorkDetail(Context context, String courseLevel, String courseDate, String taskId) {
        ARouter.getInstance().build(RouterHub.ROOM_WORKDETAILACTIVITY)
                .withString("taskId", taskId)
                .withString("courseLevel", courseLevel)
                .withString("courseDate", courseDate)
                .navigation(context);
    }

    private static void skipMainTab(Context context, int index) {
        ARouter.getInstance().build(RouterHub.MAIN_MAINACTIVITY)
                .withInt(CHECK_INDEX, index)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    /**
     * True when logged in; otherwise opens the login screen and returns false.
     */
    private static boolean checkLogin(Context context) {
        if (UserManager.getInstance().isLogin()) {
            return true;
        }
        skipLoginActivity(context);
        return false;
    }

    /** The hosts of app links are the route groups of the app's modules. */
    private static boolean isAppModule(String host) {
        String group = "/" + host + "/";
        return RouterHub.MAIN.equals(group) || RouterHub.ROOM.equals(group)
                || RouterHub.LIVE.equals(group) || RouterHub.HYBIRD.equals(group);
    }

    private static void openOtherApp(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToast.getInstance().showShortToast(context, "未找到可以打开的应用");
        }
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
