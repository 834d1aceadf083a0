// Stand-in for GSYVideoPlayer's cache manager (not served): hands out video cache proxies that keep
// their files in the app's cache folder.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class ProxyCacheManager {
    private static final ProxyCacheManager INSTANCE = new ProxyCacheManager();

    public static ProxyCacheManager instance() {
        return INSTANCE;
    }

    public HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer(new File(context.getCacheDir(), "video-cache"));
    }
}
