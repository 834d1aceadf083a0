package com.drabero.componentclassroom.game;

import android.content.Context;
import android.os.Environment;

import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.StorageWebsite;

/**
 * The game server's web config: the downloaded game files are served from the external storage,
 * so a game's address is its folder path with the storage root cut off (CourseWebgameActivity).
 */
public class AppConfig implements WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        delegate.addWebsite(new StorageWebsite(Environment.getExternalStorageDirectory().getAbsolutePath()));
    }
}
