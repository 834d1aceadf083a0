/*
 * Callbacks that pair with ILoginPresenter. SMS sending reports success or failure, while voice
 * sending reports only failure. Login failure takes a mobile and a code.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.main.model.bean.GetIDBean;

/**
 * 描述：用户登录，获取验证码，验证过程接口
 */
public interface ILoginView {
    void sendSmsCodeSuccess();

    void sendSmsCodeFailed(String failResult);

    void sendVoiceCodeFailed(String failResult);

    void loginSuccess(LoginBean loginBean);

    void loginFailed(String mobile, String code);

    void getOriginUserIdSuccess(GetIDBean getIDBean);
}
