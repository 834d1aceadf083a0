/*
 * Stand-in for the ShanYan one-click sign-in SDK (not served): the look of the sign-in page, as
 * the app sets it. The stand-in never shows the page, so the settings are only kept.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ShanYan SDK reads its config to lay out the sign-in page. This stub only copies each setting
 * into a read-only map under its setter's name and keeps the custom views. Nothing in the class
 * reads either of them back.
 */
public class ShanYanUIConfig {
    private final Map<String, Object> settings;
    private final List<View> customViews;

    private ShanYanUIConfig(Builder builder) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** Collects the page settings; each setter replaces an earlier value of the same setting. */
    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) {
            settings.put("activityTranslateAnim", enterAnim + "/" + exitAnim);
            return this;
        }

        public Builder setNavColor(int v) {
            settings.put("navColor", v);
            return this;
        }

        public Builder setNavText(String v) {
            settings.put("navText", v);
            return this;
        }

        public Builder setNavReturnBtnWidth(int v) {
            settings.put("navReturnBtnWidth", v);
            return this;
        }

        public Builder setNavReturnBtnOffsetX(int v) {
            settings.put("navReturnBtnOffsetX", v);
            return this;
        }

        public Builder setNavReturnBtnHeight(int v) {
            settings.put("navReturnBtnHeight", v);
            return this;
        }

        public Builder setFullScreen(boolean v) {
            settings.put("fullScreen", v);
            return this;
        }

        public Builder setLogoHidden(boolean v) {
            settings.put("logoHidden", v);
            return this;
        }

        public Builder setDialogDimAmount(float v) {
            settings.put("dialogDimAmount", v);
            return this;
        }

        public Builder setNavReturnImgPath(Drawable v) {
            settings.put("navReturnImgPath", v);
            return this;
        }

        public Builder setStatusBarColor(int v) {
            settings.put("statusBarColor", v);
            return this;
        }

        public Builder setLogoImgPath(Drawable v) {
            settings.put("logoImgPath", v);
            return this;
        }

        public Builder setLogoWidth(int v) {
            settings.put("logoWidth", v);
            return this;
        }

        public Builder setLogoHeight(int v) {
            settings.put("logoHeight", v);
            return this;
        }

        public Builder setLogoOffsetY(int v) {
            settings.put("logoOffsetY", v);
            return this;
        }

        public Builder setNumberColor(int v) {
            settings.put("numberColor", v);
            return this;
        }

        public Builder setNumFieldOffsetY(int v) {
            settings.put("numFieldOffsetY", v);
            return this;
        }

        public Builder setNumberSize(int v) {
            settings.put("numberSize", v);
            return this;
        }

        public Builder setNumberBold(boolean v) {
            settings.put("numberBold", v);
            return this;
        }

        public Builder setLogBtnText(String v) {
            settings.put("logBtnText", v);
            return this;
        }

        public Builder setLogBtnTextColor(int v) {
            settings.put("logBtnTextColor", v);
            return this;
        }

        public Builder setLogBtnImgPath(Drawable v) {
            settings.put("logBtnImgPath", v);
            return this;
        }

        public Builder setLogBtnTextSize(int v) {
            settings.put("logBtnTextSize", v);
            return this;
        }

        public Builder setLogBtnHeight(int v) {
            settings.put("logBtnHeight", v);
            return this;
        }

        public Builder setLogBtnOffsetY(int v) {
            settings.put("logBtnOffsetY", v);
            return this;
        }

        public Builder setLogBtnWidth(int v) {
            settings.put("logBtnWidth", v);
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            settings.put("appPrivacyOne", new String[]{name, url});
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            settings.put("appPrivacyTwo", new String[]{name, url});
            return this;
        }

        public Builder setPrivacySmhHidden(boolean v) {
            settings.put("privacySmhHidden", v);
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            settings.put("appPrivacyColor", new int[]{baseColor, linkColor});
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int v) {
            settings.put("privacyOffsetBottomY", v);
            return this;
        }

        public Builder setPrivacyState(boolean v) {
            settings.put("privacyState", v);
            return this;
        }

        public Builder setPrivacyText(String first, String second, String third, String fourth, String fifth) {
            settings.put("privacyText", new String[]{first, second, third, fourth, fifth});
            return this;
        }

        public Builder setPrivacyTextSize(int v) {
            settings.put("privacyTextSize", v);
            return this;
        }

        public Builder setCheckBoxHidden(boolean v) {
            settings.put("checkBoxHidden", v);
            return this;
        }

        public Builder setCheckedImgPath(Drawable v) {
            settings.put("checkedImgPath", v);
            return this;
        }

        public Builder setUncheckedImgPath(Drawable v) {
            settings.put("uncheckedImgPath", v);
            return this;
        }

        public Builder setPrivacyCustomToastText(String v) {
            settings.put("privacyCustomToastText", v);
            return this;
        }

        public Builder setSloganHidden(boolean v) {
            settings.put("sloganHidden", v);
            return this;
        }

        public Builder setSloganOffsetBottomY(int v) {
            settings.put("sloganOffsetBottomY", v);
            return this;
        }

        public Builder setShanYanSloganTextColor(int v) {
            settings.put("shanYanSloganTextColor", v);
            return this;
        }

        /** A view of the app's own on the page, with its click handler. */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavBar, ShanYanCustomInterface listener) {
            customViews.add(view);
            if (listener != null) {
                view.setOnClickListener(v -> listener.onClick(v.getContext(), v));
            }
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
