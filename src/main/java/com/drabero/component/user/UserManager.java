package com.drabero.component.user;

import android.text.TextUtils;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.util.MMKVUtil;
import com.google.gson.Gson;

/**
 * The signed-in user, kept in the stored settings as the log-in answer.
 */
public class UserManager {
    private static final String KEY_LOGIN_BEAN = "LOGIN_BEAN";
    private static final String KEY_TOKEN = "TOKEN_KEY";
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public LoginBean getLoginBean() {
        String json = MMKVUtil.getInstance().getString(KEY_LOGIN_BEAN);
        return TextUtils.isEmpty(json) ? new LoginBean() : new Gson().fromJson(json, LoginBean.class);
    }

    /** The user record; an empty one while nobody is signed in. */
    public LoginBean.UserBean getUserEntity() {
        LoginBean.UserBean user = getLoginBean().getUser();
        return user == null ? new LoginBean.UserBean() : user;
    }

    public void setUserEntity(LoginBean bean) {
        MMKVUtil.getInstance().putString(KEY_LOGIN_BEAN, new Gson().toJson(bean));
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserEntity().getId());
    }

    public String getUserHeadIcon() {
        return getUserEntity().getHead();
    }

    /** The role reported to analytics: system-course user, trial user or tourist. */
    public String getUserRole() {
        LoginBean.UserBean user = getUserEntity();
        if (!isLogin() || user.isTourist()) {
            return "tourist";
        }
        return user.isSystemUser() ? "system" : user.isExperUser() ? "experience" : "registered";
    }

    public void logout() {
        MMKVUtil.getInstance().removeKeys(KEY_LOGIN_BEAN, KEY_TOKEN);
    }
}
