package com.drabero.component.widget.manager;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video manager per key, so that several players (one per key) can play side by side instead
 * of sharing the single global manager. The players ask for theirs with
 * {@link #getCustomManager(String)}; {@link #clearAllVideo()} releases them all.
 */
public class CustomManager extends GSYVideoBaseManager {
    private static final Map<String, CustomManager> MANAGERS = new HashMap<>();

    public CustomManager() {
        super();
    }

    /** The manager for {@code key}, made on first use. */
    public static synchronized CustomManager getCustomManager(String key) {
        CustomManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new CustomManager();
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    /** Releases the player of {@code key} and forgets its manager. */
    public static void releaseAllVideos(String key) {
        CustomManager manager;
        synchronized (CustomManager.class) {
            manager = MANAGERS.remove(key);
        }
        if (manager != null) {
            manager.releaseMediaPlayer();
        }
    }

    /** Releases the players of every key. */
    public static void clearAllVideo() {
        List<CustomManager> managers;
        synchronized (CustomManager.class) {
            managers = new ArrayList<>(MANAGERS.values());
            MANAGERS.clear();
        }
        for (CustomManager manager : managers) {
            manager.releaseMediaPlayer();
        }
    }
}
