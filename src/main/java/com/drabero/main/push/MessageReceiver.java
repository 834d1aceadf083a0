/*
 * Handles JPush events: it stores the registration id as a push profile property, counts arrived
 * notifications on the launcher badge, records pushes on the server and routes opened
 * notifications to in-app pages. Notification extras are JSON. When they carry an "sf_data"
 * string, that nested JSON decides the record posted on arrival and the landing page on open. The
 * static msgMap links arrival and opening: a message id recorded on arrival stops
 * trackAppOpenNotification from posting the same push again when it is opened. Every parse runs
 * inside try/catch, so malformed extras only print a stack trace.
 */
package com.drabero.main.push;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.drabero.component.base.BaseApp;
import com.drabero.component.base.BaseResponse;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.RomUtils;
import com.drabero.component.util.SoundHelper;
import com.drabero.main.model.bean.AddPushBean;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends JPushMessageReceiver {
    /** 记录已上报的通知消息id，防止打开通知时重复上报 */
    public static HashMap<String,String> msgMap = new HashMap<String,String>();
    /**
     * Set only when a notification is opened.
     */
    private Context mContext;

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        SensorsDataEvent.profilePushId(registrationId);
    }
    /**
     * @param context 上下文
     * @param message 收到的通知
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        //通知角标
        int appCount = MMKVUtil.getInstance().getInt("AppBadgeNumber");
        appCount += 1;
        MMKVUtil.getInstance().putInt("AppBadgeNumber", appCount);
        if (appCount > 0) {
            // 针对小米，xiaomi badge on app-icon
            if (RomUtils.isXiaomi()) {
                Notification coverNotification = new Notification();
                ShortcutBadger.applyNotification(
                        context, coverNotification, appCount);
            } else {
                ShortcutBadger.applyCount(context, appCount);
            }
        }
        LoggerUtil.e("msb", "onNotifyMessageArrived =====000====== " + message.toString());
        // Only notifications with non-empty extras are parsed and possibly recorded on the server.
        if(message.notificationExtras !=null && ! TextUtils.isEmpty(message.notificationExtras)){
            addPushMessage(message.notificationExtras,message.notificationTitle,message.notificationContent,message.msgId);
        }
    }

    private void addPushMessage(String notificationExtras ,String title,String content,String msgid){
        String link = null;


        try {
            JSONObject jsonObject = new JSONObject(notificationExtras);
            String sfData = jsonObject.optString("sf_data");
            // The "sound" field is read from the top-level extras and only matters when there is
            // no sf_data.
            String sound = new JSONObject(notificationExtras).optString("sound");
            if(! TextUtils.isEmpty(sfData)){
                // The id is recorded before the post, so a later open of this message skips
                // trackAppOpenNotification's post even if this request fails.
                if(msgMap!=null && !TextUtils.isEmpty(msgid)){
                    msgMap.put(msgid,msgid);
                }
                LoggerUtil.e("msb", "onNotifyMessageArrived =====111====== " );
                jsonObject = new JSONObject(sfData);
                // Here the link comes from inside sf_data, while trackAppOpenNotification reads
                // sf_link_url from the top level.
                link = jsonObject.optString("sf_link_url");
                AddPushBean pushBean = new AddPushBean();
                // Logged-out users are recorded without a uid.
                if (UserManager.getInstance().isLogin()){
                    pushBean.setUid(UserManager.getInstance().getUserEntity().getId());
                }
                pushBean.setButton("立即查看");
                pushBean.setTitle(title);
                pushBean.setContent(content);
                pushBean.setLink(link);
                pushBean.setType("ACTIVITY");
                addPushNet(pushBean);
            }else if (!TextUtils.isEmpty(sound)&&sound.equals("artPushSound.wav")){
                SoundHelper.get().palyOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static  void addPushNet(AddPushBean pushBean){
        // The bean is serialised with Gson and posted as JSON; the response and failures are
        // ignored.
        RxNet.getInstance().postJson("push/v1/push/notice/addAppPush", new Gson().toJson(pushBean), BaseResponse.class, new DefaultCallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse result) {
            }

            @Override
            public void failed(String code, String errorMessage) {
            }
        });
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        this.mContext = context;
        // A null message is ignored, though the context has already been stored.
        if (message == null)
            return;

        LoggerUtil.e("msb", "onNotifyMessageOpened = " + message.toString());

        // Each helper handles null or empty extras itself: tracking skips them, and routing's
        // parse failure is caught.
        trackAppOpenNotification(message.notificationExtras,message.notificationTitle,message.notificationContent,message.msgId);
        handleSFPushMessage(message.notificationExtras);
    }

    /**
     * 统计推送打开数据
     */
    public static void trackAppOpenNotification(String notificationExtras, String title, String content, String msgId) {
        try {
            if(! TextUtils.isEmpty(notificationExtras)){
                JSONObject jsonObject = new JSONObject(notificationExtras);

                String sfLinkUrl = jsonObject.optString("sf_link_url");
                String sfPlanId = jsonObject.optString("sf_plan_id");
                String sfAudienceId = jsonObject.optString("sf_audience_id");
                String sfPlanStrategyId = jsonObject.optString("sf_plan_strategy_id");
                String sfPlanType = jsonObject.optString("sf_plan_type");
                String sfStrategyUnitId = jsonObject.optString("sf_strategy_unit_id");
                String sfEnterPlanTime = jsonObject.optString("sf_enter_plan_time");
                String sfChannelId = jsonObject.optString("sf_channel_id");
                String sfChannelCategory = jsonObject.optString("sf_channel_category");
                String sfChannelServiceName = jsonObject.optString("sf_channel_service_name");
                // The push record is posted only when the message id, plan id and channel service
                // name are present and the id was not stored on arrival, e.g. a push that arrived
                // with sf_data and is then opened is not posted twice.
                if(msgMap!=null && !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(sfPlanId) && !TextUtils.isEmpty(sfChannelServiceName) ){
                    String result = msgMap.get(msgId);
                    if(TextUtils.isEmpty(result)){
                        AddPushBean pushBean = new AddPushBean();
                        if (UserManager.getInstance().isLogin()){
                            pushBean.setUid(UserManager.getInstance().getUserEntity().getId());
                        }
                        pushBean.setButton("立即查看");
                        pushBean.setTitle(title);
                        pushBean.setContent(content);
                        pushBean.setLink(sfLinkUrl);
                        pushBean.setType("ACTIVITY");
                        addPushNet(pushBean);
                    }
                }
                // The analytics event is sent for all non-empty extras, whether or not the record
                // above was posted; missing fields go as empty strings from optString.
                SensorsDataEvent.addSFPushEvent(sfLinkUrl,title,content,sfPlanId,sfAudienceId,sfPlanStrategyId,sfPlanType,sfStrategyUnitId,sfEnterPlanTime,sfChannelId,sfChannelCategory,sfChannelServiceName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public static void handleSFPushMessage(Object notificationExtras) {

        try {
            // Percent-escapes in the extras are decoded before parsing; a null argument throws
            // here and is caught below.
            String temp = Uri.decode(notificationExtras.toString());
            String sfData = null;
            if (temp != null) {
                if (temp instanceof String) {
                    JSONObject jsonObject = new JSONObject(temp);
                    sfData = jsonObject.optString("sf_data");
                } else if ((Object) temp instanceof Map) {
                    Map<String,String> map = (Map<String,String>) (Object) temp;
                    JSONObject jsonObject = new JSONObject(map);
                    sfData = jsonObject.optString("sf_data");
                }
            }
            LoggerUtil.e("msb","===sfData="+sfData);
            if (!TextUtils.isEmpty(sfData)) {
                JSONObject jsonObject = new JSONObject(sfData);
                LoggerUtil.e("msb","推送消息="+jsonObject.toString());

                String sfLandingType = jsonObject.optString("sf_landing_type");
                // Only LINK opens a page; OPEN_APP and CUSTOMIZED do no routing, and unknown
                // landing types are ignored.
                switch (sfLandingType) {
                    case "OPEN_APP":

                        break;
                    case "LINK":
                        String linkUrl = jsonObject.optString("sf_link_url");
                        RouterUtil.parseUrlAndJump(BaseApp.getApplication(), linkUrl);
                        break;
                    case "CUSTOMIZED":
                        jsonObject.optJSONObject("customized");
                        break;
                }
            }else {

                // Without sf_data, the extras themselves are parsed and their top-level "url" is
                // routed; extras that are not JSON fail into the catch.
                JSONObject jsonObject = new JSONObject(temp);
                String homeUrl = jsonObject.optString("url");
                RouterUtil.parseUrlAndJump(BaseApp.getApplication(), homeUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
