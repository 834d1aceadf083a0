/*
 * Stand-in for the Agora RTM SDK (not served; its messaging server can't be had here): 
 * a channel of this process's server. Members are told of each other's joining and leaving, and
 * a message sent goes to every other member.
 */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtmChannel {
    private static final Map<String, Map<String, RtmChannel>> CHANNELS = new ConcurrentHashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    private Map<String, RtmChannel> members() {
        return CHANNELS.computeIfAbsent(channelId, k -> new ConcurrentHashMap<>());
    }

    /**
     * Here the callback and the other members' onMemberJoined all run at once on the caller's
     * thread, before join returns, whereas the RTM SDK answers later on its own callback thread.
     */
    public synchronized void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            callback.onFailure(new ErrorInfo(RtmClient.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        joined = true;
        RtmChannelMember me = new RtmChannelMember(client.userId, channelId);
        for (RtmChannel other : members().values()) {
            other.listener.onMemberJoined(me);
        }
        members().put(client.userId, this);
        callback.onSuccess(null);
    }

    public synchronized void leave(ResultCallback<Void> callback) {
        if (joined) {
            joined = false;
            members().remove(client.userId);
            RtmChannelMember me = new RtmChannelMember(client.userId, channelId);
            for (RtmChannel other : members().values()) {
                other.listener.onMemberLeft(me);
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (!joined) {
            callback.onFailure(new ErrorInfo(RtmClient.ERR_NOT_LOGGED_IN, "not in the channel"));
            return;
        }
        RtmChannelMember from = new RtmChannelMember(client.userId, channelId);
        for (RtmChannel other : members().values()) {
            if (other != this) {
                other.listener.onMessageReceived(message, from);
            }
        }
        callback.onSuccess(null);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> list = new ArrayList<>();
        for (String userId : members().keySet()) {
            list.add(new RtmChannelMember(userId, channelId));
        }
        callback.onSuccess(list);
    }

    public void release() {
        leave(null);
    }
}
