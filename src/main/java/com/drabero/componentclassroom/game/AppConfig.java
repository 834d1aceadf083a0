package com.drabero.componentclassroom.game;

import android.content.Context;
import android.os.Environment;

import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.StorageWebsite;
import com.yanzhenjie.andserver.http.HttpRequest;

import java.io.File;
import java.io.IOException;

/**
 * The game server's web config: the downloaded game files are served from the external storage,
 * so a game's address is its folder path with the storage root cut off (CourseWebgameActivity).
 * Only the app's own files there are served, not the rest of the storage.
 */
public class AppConfig implements WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        File own = context.getExternalFilesDir(null);
        delegate.addWebsite(new StorageWebsite(storage) {
            @Override
            public boolean intercept(HttpRequest request) {
                try {
                    return own != null && new File(storage, request.getPath()).getCanonicalPath()
                            .startsWith(own.getCanonicalPath() + File.separator) && super.intercept(request);
                } catch (IOException e) {
                    return false;
                }
            }
        });
    }
}
