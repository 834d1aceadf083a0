/*
 * Stand-in for the Agora RTC SDK (not served; its media server and the camera can't be had here):
 * the events of a channel that an engine reports to its handler.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }

    /** Another member's media came into the channel. */
    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }
}
