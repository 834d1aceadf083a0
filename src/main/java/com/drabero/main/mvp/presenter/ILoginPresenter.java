/*
 * Declares login, SMS or voice code sending, and an origin user id lookup.
 */
package com.drabero.main.mvp.presenter;

public interface ILoginPresenter {
    void login(String mobile, String code);

    void sendSmsCode(String mobile);

    void sendVoiceCode(String mobile);

    void getOriginUserId(String cacheMobile);
}
