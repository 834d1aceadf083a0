package io.agora.education.classroom.ui.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.agora.base.Callback;
import io.agora.base.ToastManager;
import io.agora.education.R;
import io.agora.education.classroom.BaseClassActivity;
import io.agora.education.classroom.widget.RtcVideoView;
import io.agora.sdk.manager.RtcManager;
import io.agora.sdk.manager.RtmManager;

/**
 * A large class: the teacher's video, the whiteboard and the room's chat with the number of
 * members online. Messages travel as {"userName": ..., "message": ...}.
 */
public class LargeClassActivity extends BaseClassActivity {
    FrameLayout layout_video_teacher;
    @Nullable
    TabLayout layout_tab;
    FrameLayout layout_chat_room;
    @Nullable
    FrameLayout layout_materials;

    private RtcVideoView video_teacher;
    private LinearLayout layout_messages;
    private TextView tv_member_count;
    private EditText edit_send_msg;
    private final Set<String> members = new LinkedHashSet<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_large_class;
    }

    @Override
    protected void initView() {
        super.initView();
        video_teacher = new RtcVideoView(this);
        video_teacher.init(R.layout.layout_video_large_class);
        video_teacher.setName(room.teacherName);
        video_teacher.setVideoView(null);
        layout_video_teacher.addView(video_teacher, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout_messages = findViewById(R.id.layout_messages);
        tv_member_count = findViewById(R.id.tv_member_count);
        edit_send_msg = findViewById(R.id.edit_send_msg);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendMessage());
    }

    private void sendMessage() {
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

    private void showMembers() {
        tv_member_count.setText(getString(R.string.live_member_count, members.size()));
    }

    @Override
    protected void onMembers(List<String> userIds) {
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
            addMessage(message.optString("userName", fromUserId), message.getString("message"));
        } catch (JSONException e) {
            addMessage(fromUserId, text);
        }
    }

    @Override
    public void onUserJoined(int uid) {
        if (uid == room.teacherUid) {
            video_teacher.setVideoView(RtcManager.instance().createRemoteVideo(this, uid));
            video_teacher.muteAudio(false);
        }
    }

    @Override
    public void onUserOffline(int uid) {
        if (uid == room.teacherUid) {
            video_teacher.setVideoView(null);
            video_teacher.muteAudio(true);
        }
    }

    void onViewClicked() {
        onBackPressed();
    }
}
