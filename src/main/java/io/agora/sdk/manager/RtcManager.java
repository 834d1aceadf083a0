package io.agora.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The one RTC engine of the app: joins and leaves a class's media channel and tells the listeners
 * on the main thread who is in it.
 */
public class RtcManager {
    private static RtcManager instance;

    /** What the channel tells the screen. */
    public interface RtcEventListener {
        void onJoinChannelSuccess(String channel, int uid);

        void onUserJoined(int uid);

        void onUserOffline(int uid);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RtcEventListener> listeners = new CopyOnWriteArrayList<>();
    private RtcEngine engine;

    private final IRtcEngineEventHandler handler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            main.post(() -> {
                for (RtcEventListener l : listeners) {
                    l.onJoinChannelSuccess(channel, uid);
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            main.post(() -> {
                for (RtcEventListener l : listeners) {
                    l.onUserJoined(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            main.post(() -> {
                for (RtcEventListener l : listeners) {
                    l.onUserOffline(uid);
                }
            });
        }
    };

    public static synchronized RtcManager instance() {
        if (instance == null) {
            instance = new RtcManager();
        }
        return instance;
    }

    /** Makes the engine once; later calls keep it. */
    public void init(Context context, String appId) {
        if (engine != null) {
            return;
        }
        try {
            engine = RtcEngine.create(context, appId, handler);
        } catch (Exception e) {
            throw new IllegalStateException("RTC engine not made: " + e.getMessage(), e);
        }
    }

    public void registerListener(RtcEventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    /** 0 when the join was accepted, else the engine's error code. */
    public int joinChannel(String token, String channelName, int uid) {
        return engine.joinChannel(token, channelName, "", uid);
    }

    public void leaveChannel() {
        engine.leaveChannel();
    }

    /** A view that shows member uid's video. */
    public View createRemoteVideo(Context context, int uid) {
        View view = RtcEngine.CreateRendererView(context);
        engine.setupRemoteVideo(view, uid);
        return view;
    }
}
