package com.drabero.component.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The application: keeps itself for {@link #getApplication()} and starts routing. The stored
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
    }
}
