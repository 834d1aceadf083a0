/*
 * Holds app settings in one static AppConfigRes. The getters return null until a setter has run,
 * and each setter creates the config on first use, so the app id and the language map can be set
 * in either order without losing the other.
 */
package io.agora.education;

import android.app.Application;

import androidx.annotation.Nullable;

import io.agora.education.service.bean.response.AppConfigRes;

import java.util.Map;

public class EduApplication {

    /**
     * Static, so every instance and caller shares it; LiveMainActivity writes the app id here and
     * reads it back for its room requests.
     */
    private static AppConfigRes config;
    private static Application application;

    public void setInstance(Application application) {
        this.application = application;
    }

    public Application getInstance() {
        return application;
    }


    @Nullable
    public static String getAppId() {
        if(config == null) {
            return null;
        }
        return config.appId;
    }

    public static void setAppId(String appId) {
        if(config == null) {
            config = new AppConfigRes();
        }
        config.appId = appId;
    }


    @Nullable
    public static Map<String, Map<Integer, String>> getMultiLanguage() {
        if(config == null) {
            return null;
        }
        return config.multiLanguage;
    }

    public static void setMultiLanguage(Map<String, Map<Integer, String>> multiLanguage) {
        if(config == null) {
            config = new AppConfigRes();
        }
        config.multiLanguage = multiLanguage;
    }

}
