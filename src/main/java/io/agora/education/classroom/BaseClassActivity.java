/*
 * Runs the shared part of a live class screen. initView reads the room and user and wires the send
 * button; initData then joins the media channel with the user's token and uid, and the message
 * channel by the room's channel name. Membership callbacks keep the members set and its count view
 * current, and chat messages are rendered one line each. leaveRoom tears both channels down only
 * once. BaseActivity calls initView before initData, so room and user are set before any join.
 */
package io.agora.education.classroom;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.agora.base.Callback;
import io.agora.base.ToastManager;
import io.agora.education.R;
import io.agora.education.base.BaseActivity;
import io.agora.education.classroom.bean.channel.Room;
import io.agora.education.classroom.bean.channel.User;
import io.agora.education.classroom.widget.TitleView;
import io.agora.sdk.manager.RtcManager;
import io.agora.sdk.manager.RtmManager;

/**
 * A running class: takes the room and its user from the extras "room" and "user", joins the
 * room's media channel and its message channel, and leaves both on back. It counts the members
 * online and shows the room's chat; messages travel as {"userName": ..., "message": ...}.
 * Subclasses show the members' video.
 */
public abstract class BaseClassActivity extends BaseActivity implements RtcManager.RtcEventListener,
        RtmManager.ChannelListener {
    protected FrameLayout layout_whiteboard;
    protected FrameLayout layout_share_video;
    protected TitleView title_view;
    protected Room room;
    protected User user;
    /** The ids of the members in the message channel. */
    protected final Set<String> members = new LinkedHashSet<>();
    private LinearLayout layout_messages;
    private TextView tv_member_count;
    private EditText edit_send_msg;
    /**
     * Set by the first leaveRoom so later calls, such as back followed by onDestroy, do nothing.
     */
    private boolean left;

    @Override
    protected void initView() {
        // Both extras must be present; the title, both joins and the chat all dereference room and
        // user.
        room = (Room) getIntent().getSerializableExtra("room");
        user = (User) getIntent().getSerializableExtra("user");
        title_view = findViewById(R.id.title_view);
        title_view.setTitle(room.roomName);
        layout_messages = findViewById(R.id.layout_messages);
        tv_member_count = findViewById(R.id.tv_member_count);
        edit_send_msg = findViewById(R.id.edit_send_msg);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendMessage());
    }

    @Override
    protected void initData() {
        RtcManager.instance().registerListener(this);
        // A non-zero result is the join's error code and is shown in the toast; the message
        // channel join still goes ahead.
        int rtc = RtcManager.instance().joinChannel(user.rtcToken, room.channelName, user.uid);
        if (rtc != 0) {
            ToastManager.showShort(getString(R.string.live_join_failed, rtc));
        }
        RtmManager.instance().joinChannel(room.channelName, this, new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> members) {
                onMembers(members);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastManager.showShort(throwable.getMessage());
            }
        });
    }

    private void sendMessage() {
        // Blank or whitespace-only input sends nothing.
        String text = edit_send_msg.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("userName", user.userName).put("message", text);
        } catch (JSONException e) {
            return;
        }
        // The line is added to the local chat and the input is cleared only once the send
        // succeeds; on failure the text stays in the box for another try.
        RtmManager.instance().sendChannelMessage(message.toString(), new Callback<Void>() {
            @Override
            public void onSuccess(Void res) {
                edit_send_msg.setText("");
                addMessage(user.userName, text);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastManager.showShort(throwable.getMessage());
            }
        });
    }

    private void addMessage(String name, String text) {
        TextView line = new TextView(this);
        line.setText(getString(R.string.live_chat_line, name, text));
        layout_messages.addView(line);
    }

    protected void showMembers() {
        tv_member_count.setText(getString(R.string.live_member_count, members.size()));
    }

    /** The members in the message channel when this user joined it, this user included. */
    protected void onMembers(List<String> userIds) {
        // The set drops duplicates, so an id already added through onMemberJoined is counted once.
        members.addAll(userIds);
        showMembers();
    }

    @Override
    public void onMemberJoined(String userId) {
        members.add(userId);
        showMembers();
    }

    @Override
    public void onMemberLeft(String userId) {
        members.remove(userId);
        showMembers();
    }

    @Override
    public void onMessageReceived(String text, String fromUserId) {
        try {
            JSONObject message = new JSONObject(text);
            // getString throws when the key is missing, so text that is not JSON or lacks
            // "message" is shown raw under the sender's id; a missing "userName" on its own just
            // falls back to that id.
            addMessage(message.optString("userName", fromUserId), message.getString("message"));
        } catch (JSONException e) {
            addMessage(fromUserId, text);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid) {
    }

    @Override
    public void onBackPressed() {
        // leaveRoom runs before the default back handling finishes the screen.
        leaveRoom();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        leaveRoom();
        super.onDestroy();
    }

    /** Leaves both channels and logs out of messaging; the next room starts afresh. */
    protected void leaveRoom() {
        if (left) {
            return;
        }
        left = true;
        RtcManager.instance().unregisterListener(this);
        RtcManager.instance().leaveChannel();
        RtmManager.instance().leaveChannel();
        RtmManager.instance().reset();
    }
}
