/*
 * Stand-in for the ShanYan one-click sign-in SDK (not served). One-click sign-in needs the
 * carrier's gateway, which this device does not have: fetching the number and opening the
 * sign-in page both answer that one-click sign-in is not available, so the app stays on its SMS
 * sign-in. There is no sign-in page to close.
 */
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    /** The failure code: one-click sign-in is not available on this device. */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig config;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        handler.post(() -> listener.getPhoneInfoStatus(CODE_UNAVAILABLE, unavailable()));
    }

    /**
     * The page does not open: the first listener gets the failure, the second is not called
     * (it would only hear of a sign-in made on the page).
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        handler.post(() -> openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, unavailable()));
    }

    public void finishAuthActivity() {
    }

    public void setLoadingVisibility(boolean visible) {
    }

    private static String unavailable() {
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", CODE_UNAVAILABLE);
            json.put("innerDesc", "本机不支持一键登录");
            json.put("message", "一键登录不可用，请使用验证码登录");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
