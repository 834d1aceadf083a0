/*
 * Stand-in for the Agora RTM SDK (not served; its messaging server can't be had here): 
 * a client that logs in as a user id and makes channels. The server is this process: a user id
 * can be logged in once at a time, and an empty token is refused.
 */
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RtmClient {
    /** Error: the token is not valid. */
    public static final int LOGIN_ERR_INVALID_TOKEN = 7;
    /** Error: this user id is logged in elsewhere. */
    public static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    /** Error: not logged in. */
    public static final int ERR_NOT_LOGGED_IN = 102;

    private static final Set<String> ONLINE = ConcurrentHashMap.newKeySet();

    String userId;

    private RtmClient() {
    }

    public static RtmClient createInstance(Context context, String appId) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("app id missing");
        }
        return new RtmClient();
    }

    public synchronized void login(String token, String userId, ResultCallback<Void> callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onFailure(new ErrorInfo(LOGIN_ERR_INVALID_TOKEN, "invalid token"));
        } else if (this.userId != null || !ONLINE.add(userId)) {
            callback.onFailure(new ErrorInfo(LOGIN_ERR_ALREADY_LOGIN, "already logged in"));
        } else {
            this.userId = userId;
            callback.onSuccess(null);
        }
    }

    public synchronized void logout(ResultCallback<Void> callback) {
        if (userId != null) {
            ONLINE.remove(userId);
            userId = null;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }
}
