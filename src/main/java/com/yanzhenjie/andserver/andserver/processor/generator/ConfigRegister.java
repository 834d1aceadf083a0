/*
 * Supplies web configuration to a server registration step. The constructor maps the name
 * "default" to an AppConfig. onRegister looks up the config for the given package name and lets it
 * fill a fresh Delegate. It then copies the delegate's websites and multipart setting into the
 * Register.
 */
package com.yanzhenjie.andserver.andserver.processor.generator;

import android.content.Context;

import com.drabero.componentclassroom.game.AppConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;
import com.yanzhenjie.andserver.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<String, WebConfig>();

    public ConfigRegister() {
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String packName, Register register) {
        // A package name with no entry, meaning anything other than "default", leaves the register
        // untouched.
        WebConfig config = mMap.get(packName);
        if (config != null) {
            Delegate delegate = Delegate.newInstance();
            config.onConfig(context, delegate);

            // Add website.
            List<Website> websiteList = delegate.getWebsites();
            // Each website becomes its own adapter; an empty list adds none, but the multipart
            // setting below is still applied.
            if (!CollectionUtils.isEmpty(websiteList)) {
                for (Website website : websiteList) {
                    register.addAdapter(website);
                }
            }
            // Set MultipartConfigElement.
            register.setMultipart(delegate.getMultipart());
        }
    }
}
