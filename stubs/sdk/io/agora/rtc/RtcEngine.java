/*
 * Stand-in for the Agora RTC SDK (not served; its media server and the camera can't be had here).
 * Channels live in this process: an engine that joins one is told of the members already in it,
 * and they of it; leaving tells the others. No audio or video is carried: a renderer is a plain
 * view that shows which member it renders.
 */
package io.agora.rtc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtcEngine {
    /** Error: a bad argument, such as an empty token or channel. */
    public static final int ERR_INVALID_ARGUMENT = 2;
    /** Error: already in a channel. */
    public static final int ERR_REFUSED = 5;

    /** The stand-in's channels: channel name to the engines in it by uid. */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new ConcurrentHashMap<>();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("app id missing");
        }
        return new RtcEngine(handler);
    }

    /** Joins as uid; 0 on success, else the error code (the handler hears of success only). */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(channelName)) {
            return -ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return -ERR_REFUSED;
        }
        this.channel = channelName;
        this.uid = uid;
        Map<Integer, RtcEngine> members = CHANNELS.computeIfAbsent(channelName, k -> new ConcurrentHashMap<>());
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : members.values()) {
            handler.onUserJoined(other.uid, 0);
            other.handler.onUserJoined(uid, 0);
        }
        members.put(uid, this);
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        Map<Integer, RtcEngine> members = CHANNELS.get(channel);
        members.remove(uid);
        for (RtcEngine other : members.values()) {
            other.handler.onUserOffline(uid, 0);
        }
        channel = null;
        handler.onLeaveChannel();
        return 0;
    }

    /** A view to render a member in. */
    public static View CreateRendererView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        return view;
    }

    /** Renders member uid in the view (here: names it). */
    public int setupRemoteVideo(View view, int uid) {
        if (view instanceof TextView) {
            ((TextView) view).setText("video " + uid);
        }
        return 0;
    }
}
