package com.welravel.shy.mvp.presenter;

/**
 * Splash data request and the ad click report.
 */
public interface ISplashPresenter {
    void downImage();

    void adClickReport(String publishId, String type);
}
