/*
 * Robolectric tests of the live-class flow: course entrance, the loading screen that joins a room,
 * large and small class rooms, replays, refusal messages and the eye-care setting. setUp starts
 * the harness and stores consent and user u1001. It also grants audio, camera and storage
 * permissions, so screens open straight into their normal path. Activities are built through open,
 * which records each controller so tearDown can destroy any a test left alive. The nested Teacher
 * joins the same RTC and RTM channels as a second member, so tests can send chat to the app and
 * observe its leaves.
 */
package io.agora.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.ui.app.MainActivity;
import com.google.gson.JsonObject;
import com.welravel.shy.AppHarness;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.base.network.BusinessException;
import io.agora.base.Callback;
import io.agora.education.base.BaseCallback;
import io.agora.education.classroom.ReplayActivity;
import io.agora.education.classroom.SmallClassActivity;
import io.agora.education.classroom.bean.channel.Room;
import io.agora.education.classroom.bean.channel.User;
import io.agora.education.classroom.ui.live.LargeClassActivity;
import io.agora.education.classroom.ui.liveentrance.LiveEntranceActivity;
import io.agora.education.classroom.ui.liveentrance.SeeTheReplayActivity;
import io.agora.education.widget.EyeProtection;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.agora.sdk.manager.RtcManager;
import io.agora.sdk.manager.RtmManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {
    /**
     * Backend returned by the harness; tests read its rows to check what the app sent.
     */
    private Backend backend;
    /**
     * Every controller built by open, so tearDown can take each still-alive activity through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> controllers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        // Consent and a logged-in user are stored before any screen is built, since screens read
        // them on creation.
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001").setUsername("小画家")));
        // Granted up front so the loading screen need not ask; the permission test denies them
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Undoes the computation scheduler swap made by the replay-task test, so later tests run
        // on real time.
        RxJavaPlugins.reset();
        for (ActivityController<?> c : controllers) {
            // Activities the test already destroyed are skipped so none is destroyed twice.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * A missing class becomes an AssertionError, so a bad route fails the test where it is opened.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent started(Class<?> screen) throws Exception {
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        // A null intent is compared as null against the expected name, so a missing start fails
        // with both names in the message.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The entrance of a course, as its route opens it, once its data has come. */
    private LiveEntranceActivity entrance(String courseId) throws Exception {
        // Course time getting text is the sign that the course data arrived; callers then read the
        // other fields without waiting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveEntranceActivity.class)
                .putExtra("courseId", courseId).putExtra("title", "直播课");
        LiveEntranceActivity screen = open(intent);
        TextView time = screen.findViewById(R.id.room_liveenteance_courstime);
        assertTrue(AppHarness.waitUntil(() -> time.getText().length() > 0, AppHarness.PATIENCE));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A member of the room's channels on another device, as the stand-in SDK lets one join. */
    private static class Teacher extends IRtcEngineEventHandler implements RtmChannelListener {
        /**
         * Everything this member observes: chat texts as sent, and "joined", "left" or "offline"
         * followed by a user id.
         */
        final List<String> heard = new CopyOnWriteArrayList<>();
        RtcEngine rtc;
        RtmClient rtm;
        RtmChannel channel;

        /**
         * Joins RTC under uid, then logs in to RTM with the uid as its user id and joins the
         * channel of the same name, so the room sees it on both; each RTM step fails through
         * ignore.
         */
        Teacher(String channelName, int uid) throws Exception {
            rtc = RtcEngine.create(RuntimeEnvironment.getApplication(), "edu-live-app", this);
            rtc.joinChannel("teacher-token", channelName, "", uid);
            rtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "edu-live-app");
            rtm.login("teacher-token", String.valueOf(uid), ignore());
            channel = rtm.createChannel(channelName, this);
            channel.join(ignore());
        }

        void say(String json) {
            channel.sendMessage(rtm.createMessage(json), ignore());
        }

        /**
         * Releases the RTM channel and logs out before leaving RTC.
         */
        void leave() {
            channel.release();
            rtm.logout(null);
            rtc.leaveChannel();
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            heard.add("offline " + uid);
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            heard.add("joined " + member.getUserId());
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            heard.add("left " + member.getUserId());
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            heard.add(message.getText());
        }

        /**
         * Success is ignored; a failure throws an AssertionError carrying the error description.
         */
        static <T> ResultCallback<T> ignore() {
            return new ResultCallback<T>() {
                @Override
                public void onSuccess(T t) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    throw new AssertionError(errorInfo.getErrorDescription());
                }
            };
        }
    }

    /**
     * From the first home banner to the large class room. The banner opens the entrance of course
     * lc1, and its button opens LiveMainActivity for room lr-0601. That screen starts
     * LargeClassActivity and finishes. In the room the teacher is shown, chat goes both ways, and
     * the teacher sees the app leave on both RTM and RTC.
     */
    @Test
    public void liveClassFromTheHomeBannerEntersTheRoomWhereTeacherAndChatAreAndLeaves() throws Exception {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The banner widget's first child is its ViewPager; the wait holds until three banners are
        // loaded.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(com.drabero.main.R.id.banner)).getChildAt(0);
        assertTrue(AppHarness.waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3, AppHarness.PATIENCE));
        // Until the pager is measured and laid out it has no page child to click.
        banners.measure(1080, 400);
        banners.layout(0, 0, 1080, 400);
        banners.getChildAt(0).performClick();

        Intent route = started(LiveEntranceActivity.class);
        assertEquals("lc1", route.getStringExtra("courseId"));
        LiveEntranceActivity entrance = open(route);
        assertTrue(AppHarness.waitUntil(() -> text(entrance, R.id.room_liveenteance_teachername).equals("王老师"), AppHarness.PATIENCE));
        assertEquals("创意绘画直播课", text(entrance, R.id.room_liveenteance_coursename));
        assertEquals("进入教室", text(entrance, R.id.room_liveenteance_btn));
        entrance.findViewById(R.id.room_liveenteance_btn).performClick();

        Intent loading = started(LiveMainActivity.class);
        assertEquals("lr-0601", loading.getStringExtra("roomid"));
        // The teacher joins edu-lr-0601 before the room opens, so the room counts two members once
        // it joins; finally makes it leave even when an assertion fails.
        Teacher teacher = new Teacher("edu-lr-0601", 9001);
        try {
            LiveMainActivity live = open(loading);
            LargeClassActivity room = open(started(LargeClassActivity.class));
            assertTrue(live.isFinishing());
            // The first member of backend room r1001 is the one the app registered; its uid
            // matches the teacher's leave entries below.
            JsonObject me = backend.find("liveRooms", "roomId", "r1001").getAsJsonArray("members").get(0).getAsJsonObject();
            assertEquals("小画家", me.get("userName").getAsString());

            assertEquals("创意绘画直播课", text(room, R.id.tv_room_name));
            // Two online: this user and the teacher.
            assertTrue(AppHarness.waitUntil(() -> text(room, R.id.tv_member_count).equals("在线 2 人"), AppHarness.PATIENCE));
            assertEquals(View.VISIBLE, room.findViewById(R.id.layout_video).getVisibility());
            assertEquals("王老师", text(room, R.id.tv_name));

            // Chat messages are JSON with userName and message; the room shows each as name, a
            // full-width colon, then the message.
            teacher.say("{\"userName\":\"王老师\",\"message\":\"小朋友们好\"}");
            ViewGroup messages = room.findViewById(R.id.layout_messages);
            assertTrue(AppHarness.waitUntil(() -> messages.getChildCount() == 1, AppHarness.PATIENCE));
            assertEquals("王老师：小朋友们好", ((TextView) messages.getChildAt(0)).getText().toString());
            ((EditText) room.findViewById(R.id.edit_send_msg)).setText("老师好");
            room.findViewById(R.id.tv_send).performClick();
            // Sending adds a second row locally, and the teacher receives the same JSON with this
            // user's name.
            assertTrue(AppHarness.waitUntil(() -> messages.getChildCount() == 2, AppHarness.PATIENCE));
            assertTrue(teacher.heard.contains("{\"userName\":\"小画家\",\"message\":\"老师好\"}"));

            // Leaving must show up for the teacher as both an RTM left entry and an RTC offline
            // entry for the app's uid.
            room.findViewById(R.id.live_room_brack).performClick();
            assertTrue(room.isFinishing());
            String uid = me.get("uid").getAsString();
            assertTrue(teacher.heard.contains("left " + uid));
            assertTrue(teacher.heard.contains("offline " + uid));
        } finally {
            teacher.leave();
        }
    }

    /**
     * A small class, started as the loading screen starts a class (extras "room" and "user" after
     * the RTM log-in): nothing in the app starts it, the loading screen always opens the large one.
     */
    private SmallClassActivity smallClass(String rtcToken) throws Exception {
        Room room = new Room();
        room.roomName = "小班绘画课";
        room.type = 1;
        room.channelName = "edu-sc-0701";
        room.teacherUid = 9001;
        room.teacherName = "王老师";
        User user = new User();
        user.uid = 10007;
        user.userName = "小画家";
        user.rtcToken = rtcToken;
        // Both managers are set up and the RTM login must succeed before the activity opens; the
        // one-element array carries the success flag out of the callback.
        RtcManager.instance().init(RuntimeEnvironment.getApplication(), "edu-live-app");
        RtmManager.instance().init(RuntimeEnvironment.getApplication(), "edu-live-app");
        boolean[] in = new boolean[1];
        RtmManager.instance().login("rtm-10007", user.uid, new Callback<Void>() {
            @Override
            public void onSuccess(Void res) {
                in[0] = true;
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        assertTrue(AppHarness.waitUntil(() -> in[0], AppHarness.PATIENCE));
        // Room and user go in as extras named room and user.
        return open(new Intent(RuntimeEnvironment.getApplication(), SmallClassActivity.class)
                .putExtra("room", room).putExtra("user", user));
    }

    /**
     * In a small class the teacher appears as the only video row. Chat shows in the chat tab, the
     * members tab lists both names, and the float button hides and then shows the chat panel. The
     * teacher's leave turns its video off. Closing the room is then seen by a freshly joined
     * teacher as "left 10007".
     */
    @Test
    public void aSmallClassShowsEachMembersVideoTheChatAndTheMembersAndLeaves() throws Exception {
        Teacher teacher = new Teacher("edu-sc-0701", 9001);
        try {
            SmallClassActivity room = smallClass("rtc-edu-sc-0701-10007");
            assertEquals("小班绘画课", text(room, R.id.tv_room_name));
            RecyclerView videos = room.findViewById(R.id.rcv_videos);
            // One row, for the teacher, with its video visible; the wait also covers the video
            // turning on after the row appears.
            assertTrue(AppHarness.waitUntil(() -> videos.getChildCount() == 1
                    && videos.getChildAt(0).findViewById(R.id.layout_video).getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
            assertEquals("王老师", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

            teacher.say("{\"userName\":\"王老师\",\"message\":\"开始画画\"}");
            ViewGroup messages = room.findViewById(R.id.layout_messages);
            assertTrue(AppHarness.waitUntil(() -> messages.getChildCount() == 1, AppHarness.PATIENCE));
            assertEquals("王老师：开始画画", ((TextView) messages.getChildAt(0)).getText().toString());
            TabLayout tabs = room.findViewById(R.id.layout_tab);
            tabs.getTabAt(1).select();
            assertEquals(View.GONE, room.findViewById(R.id.layout_chat).getVisibility());
            assertEquals("在线 2 人", text(room, R.id.tv_member_count));
            ViewGroup names = room.findViewById(R.id.layout_member_list);
            // A TreeSet sorts the two names, so the check holds whatever order the list shows them
            // in.
            assertEquals("[小画家, 王老师]", new java.util.TreeSet<>(java.util.Arrays.asList(
                    ((TextView) names.getChildAt(0)).getText().toString(), ((TextView) names.getChildAt(1)).getText().toString())).toString());

            View chat = room.findViewById(R.id.layout_im);
            room.findViewById(R.id.iv_float).performClick();
            assertEquals(View.GONE, chat.getVisibility());
            // The two float clicks are kept 50 ms apart; the chat panel must be visible again
            // after the second.
            AppHarness.waitUntil(() -> false, 50);
            room.findViewById(R.id.iv_float).performClick();
            assertEquals(View.VISIBLE, chat.getVisibility());

            teacher.leave();
            // The row stays after the teacher leaves, but its video goes to GONE.
            assertTrue(AppHarness.waitUntil(() -> videos.getChildCount() == 1
                    && videos.getChildAt(0).findViewById(R.id.layout_video).getVisibility() == View.GONE, AppHarness.PATIENCE));
            // A new teacher joins only to hear the room's leave; the old one has already left, and
            // finally makes this one leave.
            teacher = new Teacher("edu-sc-0701", 9001);
            room.findViewById(R.id.iv_close).performClick();
            assertTrue(room.isFinishing());
            assertTrue(teacher.heard.contains("left 10007"));
        } finally {
            teacher.leave();
        }
    }

    @Test
    public void aSmallClassWithoutAMediaTokenSaysTheJoinFailed() throws Exception {
        // An empty RTC token makes the join fail with code -2, which shows in the toast.
        SmallClassActivity room = smallClass("");
        assertTrue(AppHarness.waitUntil(() -> "加入课堂失败（-2）".equals(AppHarness.toast()), AppHarness.PATIENCE));
        room.onBackPressed();
    }

    /**
     * A three-second WAV shows 00:03 as its total. Play hides the play button and selects
     * play/pause; pausing holds the clock at 00:01. Playing again runs to the end, where the play
     * button returns. An MP4 path then fails with a toast and a total of 00:00.
     */
    @Test
    public void aReplayPlaysPausesAndPlaysToItsEndAndAnUnplayableOneSaysSo() throws Exception {
        ReplayActivity replay = open(new Intent(RuntimeEnvironment.getApplication(), ReplayActivity.class)
                .putExtra("url", backend.fileUrl("files/record_r1001.wav")));
        assertTrue(AppHarness.waitUntil(() -> text(replay, R.id.tv_total_time).equals("00:03"), AppHarness.PATIENCE));
        View play = replay.findViewById(R.id.btn_play);
        View playPause = replay.findViewById(R.id.btn_play_pause);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(playPause.isSelected());
        assertTrue(AppHarness.waitUntil(() -> text(replay, R.id.tv_current_time).equals("00:01"), AppHarness.PATIENCE));
        playPause.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(playPause.isSelected());
        // The pause must hold: after up to 1500 ms the current time is still 00:01.
        AppHarness.waitUntil(() -> false, 1500);
        assertEquals("00:01", text(replay, R.id.tv_current_time));
        play.performClick();
        // Playing again reaches the end, which the returned play button marks.
        assertTrue(AppHarness.waitUntil(() -> play.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("00:03", text(replay, R.id.tv_current_time));
        assertFalse(playPause.isSelected());
        replay.findViewById(R.id.iv_back).performClick();
        assertTrue(replay.isFinishing());

        ReplayActivity broken = open(new Intent(RuntimeEnvironment.getApplication(), ReplayActivity.class)
                .putExtra("url", backend.fileUrl("files/record_r1001.mp4")));
        assertTrue(AppHarness.waitUntil(() -> "回放无法播放".equals(AppHarness.toast()), AppHarness.PATIENCE));
        assertEquals("00:00", text(broken, R.id.tv_total_time));
    }

    /**
     * Course lc2 is finished and has a replay: its button opens SeeTheReplayActivity with the
     * replay file URL. For lc3 the button shows an expired label, and for lc5 the enter label. In
     * both of those, a click leaves the button unclickable and starts nothing.
     */
    @Test
    public void finishedClassesOpenTheirReplayUntilItExpiresAndAComingOneWaits() throws Exception {
        LiveEntranceActivity replay = entrance("lc2");
        assertTrue(AppHarness.waitUntil(() -> text(replay, R.id.room_liveenteance_btn).equals("查看回放"), AppHarness.PATIENCE));
        replay.findViewById(R.id.room_liveenteance_btn).performClick();
        Intent video = started(SeeTheReplayActivity.class);
        assertEquals(backend.fileUrl("files/replay_lc2.mp4"), video.getStringExtra("ContentUrl"));
        SeeTheReplayActivity player = open(video);
        player.findViewById(R.id.tv_roomBrack).performClick();
        assertTrue(player.isFinishing());
        // The replay was closed at once, well before the 900 seconds the task test advances, so
        // the task is not marked.
        assertFalse(backend.find("users", "id", "u1001").has("salesCourseTaskDone"));

        LiveEntranceActivity expired = entrance("lc3");
        assertEquals("回放已失效", text(expired, R.id.room_liveenteance_btn));
        expired.findViewById(R.id.room_liveenteance_btn).performClick();
        assertFalse(expired.findViewById(R.id.room_liveenteance_btn).isClickable());

        LiveEntranceActivity coming = entrance("lc5");
        assertEquals("进入教室", text(coming, R.id.room_liveenteance_btn));
        coming.findViewById(R.id.room_liveenteance_btn).performClick();
        assertFalse(coming.findViewById(R.id.room_liveenteance_btn).isClickable());
        // getNextStartedActivity takes from the queue; null means neither click started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * An unknown course id gives a data error toast and leaves the course time empty. Room
     * lr-closed on the loading screen gives a different toast and ends joining, yet the screen
     * stays open and starts no room.
     */
    @Test
    public void anUnknownCourseSaysSoAndAMissingRoomLeavesTheLoadingScreenOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveEntranceActivity.class).putExtra("courseId", "nope");
        LiveEntranceActivity entrance = open(intent);
        assertTrue(AppHarness.waitUntil(() -> "数据异常".equals(AppHarness.toast()), AppHarness.PATIENCE));
        assertEquals("", text(entrance, R.id.room_liveenteance_courstime));

        LiveMainActivity live = open(new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("roomid", "lr-closed"));
        // Any toast other than the entrance's data error marks the loading screen's own response.
        assertTrue(AppHarness.waitUntil(() -> AppHarness.toast() != null && !"数据异常".equals(AppHarness.toast()), AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> !live.isJoining, AppHarness.PATIENCE));
        assertFalse(live.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The computation scheduler is swapped for a TestScheduler before the replay opens, so the
     * player's timer runs on virtual time. Each poll advances 900 seconds until the backend user
     * gains salesCourseTaskDone.
     */
    @Test
    public void watchingAReplayFifteenMinutesCompletesTheTask() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LiveEntranceActivity replay = entrance("lc2");
        replay.findViewById(R.id.room_liveenteance_btn).performClick();
        open(started(SeeTheReplayActivity.class));
        JsonObject user = backend.find("users", "id", "u1001");
        assertTrue(AppHarness.waitUntil(() -> {
            clock.advanceTimeBy(900, TimeUnit.SECONDS);
            return user.has("salesCourseTaskDone");
        }, AppHarness.PATIENCE));
    }

    /**
     * With the three permissions denied, the loading screen asks for them and does not join. Once
     * the user grants all three, it starts LargeClassActivity and finishes.
     */
    @Test
    public void theLoadingScreenEntersTheRoomOnceThePermissionsItAskedForAreGranted() throws Exception {
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denying first makes the loading screen ask; the request arrives below as a started
        // intent carrying the permission names.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        LiveMainActivity live = open(new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("roomid", "lr-0601"));
        // the system's permission screen asks for the three; the user allows them
        Intent ask = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(3, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).length);
        // No join starts while the answer is pending.
        assertFalse(live.isJoining);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The answer comes back as the result of that same intent, with all three granted.
        shadowOf(live).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        started(LargeClassActivity.class);
        assertTrue(live.isFinishing());
    }

    /**
     * Another RTM client logs in first as member 10001. The loading screen's login for the same
     * member is refused with the toast "already logged in". It then stops joining and starts
     * nothing, and its back view still finishes it.
     */
    @Test
    public void aSecondLogInOfTheSameMemberIsRefusedAndTheLoadingScreenLetsTheUserLeave() throws Exception {
        RtmClient elsewhere = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "edu-live-app");
        elsewhere.login("other-device", "10001", Teacher.ignore());
        try {
            LiveMainActivity live = open(new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("roomid", "lr-0601"));
            assertTrue(AppHarness.waitUntil(() -> "already logged in".equals(AppHarness.toast()), AppHarness.PATIENCE));
            assertFalse(live.isJoining);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            live.findViewById(R.id.live_loading_back).performClick();
            assertTrue(live.isFinishing());
        } finally {
            // Logs the other client out so later tests can log in as 10001.
            elsewhere.logout(null);
        }
    }

    /** The toast a refused request of the rooms' host shows. */
    private static String refusal(int code, String message) throws Exception {
        io.agora.education.service.bean.ResponseBody<String> body = new io.agora.education.service.bean.ResponseBody<>();
        body.code = code;
        body.msg = message;
        Throwable[] failed = new Throwable[1];
        // Runs the callback's response handling directly on a successful HTTP response whose body
        // carries the code and message; the failure handler captures the exception, whose code
        // must equal the body's.
        new BaseCallback<String>(data -> {
        }, e -> failed[0] = e).onResponse(null, retrofit2.Response.success(body));
        assertEquals(code, ((BusinessException) failed[0]).getCode());
        // A short wait lets the toast post before it is read.
        AppHarness.waitUntil(() -> false, 50);
        return AppHarness.toast();
    }

    /**
     * A refusal's toast is looked up in order: the table for the user's locale, else the server's
     * message, else a generic text with the code. With the default locale French, code 20404 and
     * an empty message yield the en-us entry. So en-us serves locales that have no table.
     */
    @Test
    public void aRefusalShowsTheMessageOfItsCodeInTheUsersLanguageElseTheServersElseTheCode() throws Exception {
        Map<String, Map<Integer, String>> languages = new HashMap<>();
        languages.put("zh-cn", new HashMap<>());
        languages.get("zh-cn").put(20404, "教室不存在");
        languages.put("en-us", new HashMap<>());
        languages.get("en-us").put(20404, "The classroom does not exist");
        EduApplication.setMultiLanguage(languages);
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("教室不存在", refusal(20404, "room not found"));
            Locale.setDefault(Locale.FRANCE);
            assertEquals("The classroom does not exist", refusal(20404, ""));
            assertEquals("token expired", refusal(20401, "token expired"));
            assertEquals("请求失败（20401）", refusal(20401, ""));
        } finally {
            // Locale and tables are restored so other tests see the real defaults.
            Locale.setDefault(locale);
            EduApplication.setMultiLanguage(null);
        }
    }

    /**
     * Turning the switch on sets the eye-care flag and adds one view to the content; off clears it
     * and removes that view. A new settings screen opened with the flag on shows the switch
     * checked and the layer already in place.
     */
    @Test
    public void eyeProtectionSwitchLaysTheLayerAndIsKept() throws Exception {
        // Starting from off gives a child count without the layer to compare against.
        EyeProtection.setNeedShow(false);
        SettingActivity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Switch eyeCare = setting.findViewById(R.id.switch_eye_care);
        ViewGroup content = setting.findViewById(android.R.id.content);
        int views = content.getChildCount();
        eyeCare.performClick();
        assertTrue(EyeProtection.isNeedShow());
        assertEquals(views + 1, content.getChildCount());
        eyeCare.performClick();
        assertFalse(EyeProtection.isNeedShow());
        assertEquals(views, content.getChildCount());

        EyeProtection.setNeedShow(true);
        SettingActivity again = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertTrue(((Switch) again.findViewById(R.id.switch_eye_care)).isChecked());
        assertEquals(views + 1, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
    }
}
