package io.agora.education.classroom;

import android.widget.FrameLayout;

import java.util.List;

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
 * room's media channel and its message channel, and leaves both on back. Subclasses show the
 * members, their video and the messages.
 */
public abstract class BaseClassActivity extends BaseActivity implements RtcManager.RtcEventListener,
        RtmManager.ChannelListener {
    protected FrameLayout layout_whiteboard;
    protected FrameLayout layout_share_video;
    protected TitleView title_view;
    protected Room room;
    protected User user;

    @Override
    protected void initView() {
        room = (Room) getIntent().getSerializableExtra("room");
        user = (User) getIntent().getSerializableExtra("user");
        title_view = findViewById(R.id.title_view);
        title_view.setTitle(room.roomName);
    }

    @Override
    protected void initData() {
        RtcManager.instance().registerListener(this);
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

    /** The members in the message channel when this user joined it, this user included. */
    protected abstract void onMembers(List<String> userIds);

    @Override
    public void onJoinChannelSuccess(String channel, int uid) {
    }

    @Override
    public void onBackPressed() {
        leaveRoom();
        super.onBackPressed();
    }

    /** Leaves both channels and logs out of messaging; the next room starts afresh. */
    protected void leaveRoom() {
        RtcManager.instance().unregisterListener(this);
        RtcManager.instance().leaveChannel();
        RtmManager.instance().leaveChannel();
        RtmManager.instance().reset();
    }
}
