/*
 * Stand-in for GSYVideoPlayer (not served): the second shared player engine, kept for ad
 * players beside the main one.
 */
package com.shuyu.gsyvideoplayer;

public class GSYVideoADManager extends GSYVideoBaseManager {
    private static GSYVideoADManager instance;

    public static synchronized GSYVideoADManager instance() {
        if (instance == null) {
            instance = new GSYVideoADManager();
        }
        return instance;
    }

    /** Ends what plays on this engine; its view is told with onCompletion. */
    public static void releaseAllVideos() {
        GSYVideoADManager manager = instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
        manager.setListener(null);
    }
}
