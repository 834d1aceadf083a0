// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): asking for a video's proxy
// URL copies the video into the cache folder on a background thread and tells the listeners of that
// URL how many percent are cached, on the main thread as the library tells them; the URL handed back
// is the video's own.
package com.danikula.videocache;

import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());
    private final File cacheRoot;
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private volatile boolean shutdown;

    public HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    public void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        if (!shutdown && !isCached(url)) {
            Thread thread = new Thread(() -> cache(url), "video-cache");
            thread.setDaemon(true);
            thread.start();
        }
        return url;
    }

    public void shutdown() {
        shutdown = true;
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, new Md5FileNameGenerator().generate(url));
    }

    private void cache(String url) {
        File target = cacheFile(url);
        File part = new File(target.getPath() + ".download");
        cacheRoot.mkdirs();
        try {
            URLConnection connection = new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notify(part, url, percent);
                    }
                }
            }
            if (part.renameTo(target)) {
                notify(target, url, 100);
            }
        } catch (Exception e) {
            part.delete();
        }
    }

    private void notify(File file, String url, int percent) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            for (CacheListener listener : list) {
                MAIN.post(() -> listener.onCacheAvailable(file, url, percent));
            }
        }
    }
}
