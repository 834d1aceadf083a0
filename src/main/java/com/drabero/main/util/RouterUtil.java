/*
 * Central navigation helpers. Most of them check the login state from UserManager and either start
 * the target screen or fall back to skipLoginActivity. The support-chat entry first builds an
 * Information object, with transfer rules, avatar and user identity, and passes it in a bundle to
 * the chat activity. Other entries request the camera permission before opening the Unity screen,
 * launch an external app by its component name, or, for courses, post an RxBus event instead of
 * starting an activity.
 */
package com.drabero.main.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.receiver.MsgAReceiver;
import com.drabero.main.ui.app.MySobotChatActivity;
import com.drabero.main.ui.message.AllMessageActivity;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.mine.activity.WorkReviewActivity;
import com.drabero.main.ui.shop.activity.BearCoinDetaillActivity;
import com.drabero.main.ui.shop.activity.TaskCenterActivity;
import com.drabero.works.worksTwo.activity.MyHomePageActivityTwo;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.apiUtils.GsonUtil;
import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.SobotTransferAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unity3d.player.MyUnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class RouterUtil {

    // 在线客服
    public static void skipOnlineServices(Context activity) {
        // Guests are sent to login instead, because the user name and id read below require a
        // logged-in user.
        if (UserManager.getInstance().isLogin()) {

            Information info = new Information();
            List<SobotTransferAction> actions = new ArrayList<>();
            // The first rule applies only when service is busy and overflows to its skill group.
            // The second sends to its group with overflow. They are serialized in the order they
            // are added.
            SobotTransferAction transferAction1 = new SobotTransferAction.Builder()
                    .conditionServiceBusy()
                    .overflow()
                    .designatedSkillId("61f963b19abf4965a4a55082da2bde6f") // 技能组id
                    .Build();

            SobotTransferAction transferAction2 = new SobotTransferAction.Builder()
                    .designatedSkillId("b7bc46a1cc574a8f8d928aa15a76c3db") // 技能组id
                    .overflow()
                    .Build();
            actions.add(transferAction1);
            actions.add(transferAction2);
            String text = GsonUtil.praseList2Json(actions).toString();
            info.setTransferAction(text);//留言转接
            //页面头像展示地址
            String image = UserManager.getInstance().getUserHeadIcon();
            // An empty head icon is replaced by a fixed image URL so the chat avatar always has a
            // value.
            if (TextUtils.isEmpty(image)) {
                image = "https://www.baidu.com/img/bd_logo1.png";
            }
            info.setFace(image);
            info.setApp_key("YOUR_SOBOT_APP_KEY");//应用的APPKEY
            info.setUser_name(UserManager.getInstance().getUserEntity().getUsername()); //昵称
            // The partner id joins a fixed prefix with the user's id, which tells users apart on
            // the chat service.
            info.setPartnerid("103-" + UserManager.getInstance().getUserEntity().getId());
            SobotApi.setChatTitleDisplayMode(activity, SobotChatTitleDisplayMode.Default, "", true);
            SobotApi.setChatAvatarDisplayMode(activity, SobotChatAvatarDisplayMode.Default, "", false);
            Intent intent = new Intent(activity, MySobotChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("sobot_bundle_info", info);
            intent.putExtra("sobot_bundle_information", bundle);
            // NEW_TASK is always set because the caller may pass a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            skipLoginActivity(activity);
        }
    }

    public static void skipLoginActivity(Context context) {
        Intent intent =LoginActivity.buildIntent(context);
        // An Activity context can start the screen in its own task; any other context needs
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //跳转我的熊币
    public static void skipBearBiDetaillActivity(Context context) {
        if (UserManager.getInstance().isLogin()) {
            // Unlike skipLoginActivity, this and the similar helpers below add no NEW_TASK flag.
            context.startActivity(new Intent(context, BearCoinDetaillActivity.class));
        } else {
            skipLoginActivity(context);
        }
    }

    //前往个人作品列表
    public static void skipTotalWorksActivity(Context context) {
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(context, MyHomePageActivityTwo.class);
            // The target user id is read from MMKV under WORKSLISTID, so it must have been stored
            // beforehand.
            intent.putExtra("WORKSUSERID", MMKVUtil.getInstance().getString("WORKSLISTID"));
            context.startActivity(intent);
        } else {
            skipLoginActivity(context);
        }
    }

    public static void skipWorksReviewsActivity(Context context) {
        if (UserManager.getInstance().isLogin()) {
            context.startActivity(new Intent(context, WorkReviewActivity.class));
        } else {
            skipLoginActivity(context);
        }
    }

    //跳转任务中心页面
    public static void skipTaskCenterActivity(Context context) {
        if (UserManager.getInstance().isLogin()) {
            context.startActivity(new Intent(context, TaskCenterActivity.class));
        } else {
            skipLoginActivity(context);
        }
    }


    /**
     * The subscription result is discarded, which is why this lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    public static void skipUnityPage(final Context context) {

        // The context must be a FragmentActivity; any other type throws ClassCastException here.
        RxPermissions rxPermission = new RxPermissions((FragmentActivity) context);
        rxPermission.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (MsgAReceiver.unitytype.equals("1")) {

                            context.startActivity(new Intent(context, MyUnityPlayerActivity.class));
                        } else {
                            //转跳到互动页面
                            context.startActivity(new Intent(context, MyUnityPlayerActivity.class));

                        }
                    } else {
                        // If camera permission is denied, a toast is shown and no screen opens.
                        MyToast.getInstance().showShortToast(context, context.getString(R.string.no_camera_permission));
                    }
                });
    }

    public static void getWechatApi(Context context) {
        try {

            // Starts the external app's launcher activity directly by its package and class name.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);


        } catch (ActivityNotFoundException e) {
            // Thrown when no activity matches that component, for example when the app is not
            // installed.
            MyToast.getInstance().showShortToast(context, context.getString(R.string.no_instal_weixin));
        }
    }

    //跳转到我的课程页面
    public static void skipMyCourse(Context context) {
        if (UserManager.getInstance().isLogin()) {
            // Nothing is started here; the event carries index 1 to whoever listens for
            // CHECK_INDEX, which switches to the course view.
            RxBus.getDefault().post(RxEvent.CHECK_INDEX, 1);
        } else {
            skipLoginActivity(context);
        }
    }

    //消息中心
    public static void skipMessageCenter(Context context) {
        if (UserManager.getInstance().isLogin()) {
            context.startActivity(new Intent(context, AllMessageActivity.class));
        } else {
            skipLoginActivity(context);
        }
    }
}
