/*
 * Builds the small class screen on top of BaseClassActivity. A horizontal row shows one
 * RtcVideoView per uid in videoUids, the members tab lists the message channel's members by name,
 * and the tabs switch between the chat and member panels. Media channel callbacks update joined
 * and videoUids and redraw the row, and the teacher keeps the first slot even while offline.
 */
package io.agora.education.classroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.agora.education.R;
import io.agora.education.classroom.widget.RtcVideoView;
import io.agora.sdk.manager.RtcManager;

/**
 * A small class: a row with the video of the teacher and of each member in the media channel,
 * the whiteboard, and a chat panel that the floating button shows and hides, with a tab for the
 * messages and one for the members online.
 */
public class SmallClassActivity extends BaseClassActivity {
    RecyclerView rcv_videos;
    View layout_im;
    TabLayout layout_tab;

    /** The uids of the video row: the teacher first, then the others as they joined. */
    private final List<Integer> videoUids = new ArrayList<>();
    /**
     * Uids currently in the media channel; a uid that is in videoUids but not here gets an empty
     * slot with its audio muted.
     */
    private final Set<Integer> joined = new HashSet<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> videos = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RtcVideoView view = new RtcVideoView(parent.getContext());
            view.init(R.layout.layout_video_small_class);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.live_small_video_width), ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int uid = videoUids.get(position);
            RtcVideoView view = (RtcVideoView) holder.itemView;
            view.setName(nameOf(String.valueOf(uid)));
            boolean on = joined.contains(uid);
            // A fresh remote video view is made on each bind for a present uid; an absent one gets
            // none.
            view.setVideoView(on ? RtcManager.instance().createRemoteVideo(SmallClassActivity.this, uid) : null);
            view.muteAudio(!on);
        }

        @Override
        public int getItemCount() {
            return videoUids.size();
        }
    };
    private View layout_chat;
    private View layout_members;
    private LinearLayout layout_member_list;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_small_class;
    }

    @Override
    protected void initView() {
        // super.initView must run first because it reads room, whose teacherUid seeds the first
        // slot.
        super.initView();
        layout_chat = findViewById(R.id.layout_chat);
        layout_members = findViewById(R.id.layout_members);
        layout_member_list = findViewById(R.id.layout_member_list);
        videoUids.add(room.teacherUid);
        rcv_videos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcv_videos.setAdapter(videos);
        layout_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the chat and tab 1 the members; any other position hides both.
                layout_chat.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                layout_members.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Ids are compared as strings because members holds string ids while uids are ints; for
     * example, uid 42 matches "42". The user's own uid is checked before the teacher's, and anyone
     * else gets the numbered member label.
     */
    private String nameOf(String id) {
        if (id.equals(String.valueOf(user.uid))) {
            return user.userName;
        }
        return id.equals(String.valueOf(room.teacherUid)) ? room.teacherName : getString(R.string.live_member, id);
    }

    @Override
    protected void showMembers() {
        super.showMembers();
        // The list is rebuilt from scratch on every change, in the set's insertion order.
        layout_member_list.removeAllViews();
        for (String id : members) {
            TextView line = new TextView(this);
            line.setText(nameOf(id));
            layout_member_list.addView(line);
        }
    }

    @Override
    public void onUserJoined(int uid) {
        joined.add(uid);
        // A uid seen again, such as the returning teacher, keeps its slot instead of being added
        // twice.
        if (!videoUids.contains(uid)) {
            videoUids.add(uid);
        }
        videos.notifyDataSetChanged();
    }

    @Override
    public void onUserOffline(int uid) {
        joined.remove(uid);
        if (uid != room.teacherUid) {
            // Integer.valueOf makes this remove the uid by value, since an int argument would be
            // taken as a list index. The teacher's slot stays and just turns empty.
            videoUids.remove(Integer.valueOf(uid));
        }
        videos.notifyDataSetChanged();
    }

    void onClick(View view) {
        // Toggles the chat panel between shown and gone.
        layout_im.setVisibility(layout_im.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
