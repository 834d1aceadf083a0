package com.welravel.shy.mvp.view;

import com.drabero.component.model.bean.SplashImageBean;

/**
 * What the splash presenter hands back to the splash screen.
 */
public interface ISplashView {
    void downImageSuccess(SplashImageBean splashImageBean);

    void downImageFaild();
}
