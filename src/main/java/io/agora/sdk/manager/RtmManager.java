package io.agora.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.agora.base.Callback;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

/**
 * The one RTM client of the app: logs in, joins one class channel at a time and sends its text
 * messages; results and the channel's events reach the callers on the main thread.
 */
public class RtmManager {
    private static RtmManager instance;

    /** What the channel tells the screen; member ids are the users' uids. */
    public interface ChannelListener {
        void onMemberJoined(String userId);

        void onMemberLeft(String userId);

        void onMessageReceived(String text, String fromUserId);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private RtmClient client;
    private RtmChannel channel;
    private boolean loggedIn;

    public static synchronized RtmManager instance() {
        if (instance == null) {
            instance = new RtmManager();
        }
        return instance;
    }

    /** Makes the client once; later calls keep it. */
    public void init(Context context, String appId) {
        if (client != null) {
            return;
        }
        try {
            client = RtmClient.createInstance(context, appId);
        } catch (Exception e) {
            throw new IllegalStateException("RTM client not made: " + e.getMessage(), e);
        }
    }

    public void login(String token, int uid, Callback<Void> callback) {
        client.login(token, String.valueOf(uid), on(callback, () -> loggedIn = true));
    }

    /** Joins the channel and hands its current members' ids. */
    public void joinChannel(String channelId, ChannelListener listener, Callback<List<String>> callback) {
        leaveChannel();
        channel = client.createChannel(channelId, new RtmChannelListener() {
            @Override
            public void onMemberJoined(RtmChannelMember member) {
                main.post(() -> listener.onMemberJoined(member.getUserId()));
            }

            @Override
            public void onMemberLeft(RtmChannelMember member) {
                main.post(() -> listener.onMemberLeft(member.getUserId()));
            }

            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
                main.post(() -> listener.onMessageReceived(message.getText(), fromMember.getUserId()));
            }
        });
        RtmChannel joining = channel;
        joining.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                joining.getMembers(new ResultCallback<List<RtmChannelMember>>() {
                    @Override
                    public void onSuccess(List<RtmChannelMember> members) {
                        List<String> ids = new ArrayList<>();
                        for (RtmChannelMember m : members) {
                            ids.add(m.getUserId());
                        }
                        main.post(() -> callback.onSuccess(ids));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        fail(callback, errorInfo);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                fail(callback, errorInfo);
            }
        });
    }

    public void sendChannelMessage(String text, Callback<Void> callback) {
        if (channel == null) {
            callback.onFailure(new IllegalStateException("not in a channel"));
            return;
        }
        channel.sendMessage(client.createMessage(text), on(callback, null));
    }

    public void leaveChannel() {
        if (channel != null) {
            channel.release();
            channel = null;
        }
    }

    /**
     * Logs out unless a room's channel is open, so that the next entry logs in afresh; a room that
     * runs keeps its log-in until it leaves.
     */
    public void reset() {
        if (client != null && loggedIn && channel == null) {
            client.logout(null);
            loggedIn = false;
        }
    }

    /** Hands the result to callback on the main thread, running done first on success. */
    private <T> ResultCallback<T> on(Callback<T> callback, Runnable done) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                if (done != null) {
                    done.run();
                }
                main.post(() -> callback.onSuccess(t));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                fail(callback, errorInfo);
            }
        };
    }

    private void fail(Callback<?> callback, ErrorInfo errorInfo) {
        main.post(() -> callback.onFailure(new Exception(errorInfo.getErrorDescription())));
    }
}
