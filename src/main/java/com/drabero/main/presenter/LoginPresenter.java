/*
 * Drives phone login: it sends an SMS or voice verification code, logs the user in with that code,
 * and looks up a user by an origin user id on a separate service. A successful login clears a
 * stored delete-account key, stores the token in MMKV, sets the current user in UserManager and
 * registers the user for analytics. The view is told the outcome of each step, except a successful
 * voice-code request. Every code or login outcome is also recorded as an analytics event.
 */
package com.drabero.main.presenter;

import com.google.gson.Gson;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.ChannelMapping;
import com.drabero.component.util.ChannelUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.model.bean.GetIDBean;
import com.drabero.main.model.bean.SmsBean;
import com.drabero.main.model.bean.VoiceCodeBean;
import com.drabero.main.mvp.view.ILoginView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.sobot.chat.api.apiUtils.SobotApp;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter {
    private ILoginView mILoginView;


    public LoginPresenter(ILoginView iLoginView) {
        this.mILoginView = iLoginView;
    }

    @MVP_Itr
    public void sendSmsCode(String phoneNumber) {
        Map<String, Object> map = new HashMap<>();
        // The number is trimmed here, but login sends it untrimmed.
        map.put("mobile", phoneNumber.trim());
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("m/v1/sms/sendCode", map, SmsBean.class, new DefaultCallBack<SmsBean>() {
            @Override
            public void success(SmsBean result) {
                SensorsDataEvent.getVerifyCodeResultEvent("成功", null);
                mILoginView.sendSmsCodeSuccess();
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                SensorsDataEvent.getVerifyCodeResultEvent("失败", errorMsg);
                mILoginView.sendSmsCodeFailed(errorMsg);
            }
        });
    }

    @MVP_Itr
    public void sendVoiceCode(String phoneNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber.trim());
        RxNet.getInstance().post("m/v1/sms/sendVoiceCode", map, VoiceCodeBean.class, new DefaultCallBack<VoiceCodeBean>() {
            @Override
            public void success(VoiceCodeBean result) {
                // A successful voice-code request is only logged; the view hears only about
                // failures.
                SensorsDataEvent.getVerifyCodeResultEvent("成功", null);
                LoggerUtil.e("VoiceCodeBean======" + new Gson().toJson(result));
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                SensorsDataEvent.getVerifyCodeResultEvent("失败", errorMsg);
                mILoginView.sendVoiceCodeFailed(errorMsg);
            }
        });
    }

    @MVP_Itr
    public void login(String phoneNumber, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("code", code);
        // The channel is the install channel read from the application context, mapped through
        // ChannelMapping.
        map.put("channel", ChannelMapping.getMsbChannel(ChannelUtil.getChannel(SobotApp.getApplicationContext())));
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("u/v2/user/login", map, LoginBean.class, new DefaultCallBack<LoginBean>() {

            @Override
            public void success(LoginBean loginBean) {
                // A response without a user counts as a failure and reaches the view as
                // loginFailed with an empty error code.
                if (loginBean != null && loginBean.getUser() != null) {
                    MMKVUtil.getInstance().removeKey("DELETEACCOUNT");
                    // The view is notified before the token and user are stored, so code run
                    // synchronously inside loginSuccess cannot yet read them from MMKV or
                    // UserManager.
                    mILoginView.loginSuccess(loginBean);
                    MMKVUtil.getInstance().putString("TOKEN_KEY", loginBean.getToken());
                    UserManager.getInstance().setUserEntity(loginBean);
                    SensorsDataEvent.login(loginBean.getUser().getSensorsId());
                    SensorsDataEvent.registerSuperProperties();
                    // The event is labelled as a registration when the user type is "REGIST", and
                    // as a login otherwise.
                    SensorsDataEvent.loginResultEvent("REGIST".equals(loginBean.getUser().getType()) ? "注册" : "登录",
                            "成功", null, phoneNumber);
                } else {
                    mILoginView.loginFailed("", "登录失败");
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // A request failure is always recorded as a login, since no user type is available
                // to tell it apart from a registration.
                SensorsDataEvent.loginResultEvent("登录", "失败", errorMsg, phoneNumber);
                mILoginView.loginFailed(errorCode, errorMsg);
            }
        });
    }

    @MVP_Itr
    public void getOriginUserId(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("originUserId", id);
        // Uses an absolute address for another service instead of a relative path like the other
        // requests.
        RxNet.getInstance().get("https://works.example/api/works/u/v1/user/painting/getUserByOriginUserId", map, GetIDBean.class, new DefaultCallBack<GetIDBean>() {

            @Override
            public void success(GetIDBean getIDBean) {
                if (getIDBean != null)
                    mILoginView.getOriginUserIdSuccess(getIDBean);
            }

            // Failures are ignored, so the view gets no callback.
            @Override
            public void failed(String errorCode, String errorMsg) {
            }
        });
    }
}
