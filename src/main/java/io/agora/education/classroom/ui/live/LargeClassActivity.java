/*
 * Shows a large class's teacher video. initView builds one RtcVideoView for the teacher, starting
 * on its placeholder. The RTC join and offline callbacks, kept only for room.teacherUid, then put
 * in a remote renderer with the microphone open, or go back to the placeholder with the microphone
 * closed.
 */
package io.agora.education.classroom.ui.live;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import io.agora.education.R;
import io.agora.education.classroom.BaseClassActivity;
import io.agora.education.classroom.widget.RtcVideoView;
import io.agora.sdk.manager.RtcManager;

/**
 * A large class: the teacher's video, the whiteboard and the room's chat with the number of
 * members online.
 */
public class LargeClassActivity extends BaseClassActivity {
    FrameLayout layout_video_teacher;
    @Nullable
    TabLayout layout_tab;
    FrameLayout layout_chat_room;
    @Nullable
    FrameLayout layout_materials;

    private RtcVideoView video_teacher;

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
        // A null view shows the placeholder, so the teacher's tile stays empty until the teacher's
        // uid joins the media channel.
        video_teacher.setVideoView(null);
        layout_video_teacher.addView(video_teacher, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onUserJoined(int uid) {
        // Joins of any other uid are ignored here. Each join makes a fresh renderer, and
        // setVideoView drops the previous one before adding it.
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
