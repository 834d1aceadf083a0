package com.drabero.component.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import io.agora.base.ToastManager;
import io.agora.education.EduApplication;

/**
 * The application: keeps itself for {@link #getApplication()} starts routing and hands itself to the live classes. The stored
 * settings (MMKVUtil) and the network base address they hold are read on first use.
 */
public class BaseApp extends Application {
    private static BaseApp application;

    public static BaseApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ARouter.init(this);
        // the live classes' toasts and messages
        ToastManager.init(this);
        new EduApplication().setInstance(this);
    }
}
