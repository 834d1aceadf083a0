/*
 * Drives the MeiYu class list end to end under Robolectric. setUp starts the harness with a
 * Backend and rewrites the first home-tab button into the native education entry. classList then
 * builds MainActivity, taps that entry and builds the activity it started. loadedList waits for
 * u1001's list, row lays the RecyclerView out so its view holders exist, and open taps a row and
 * builds the MeiYuClassActivity it starts. Assertions read both the screens and the Backend's
 * educationRecords table, so what the list shows is checked against what the backend stored.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.widget.CourseEmptyVideoPlay;
import com.drabero.componentclassroom.R;
import com.drabero.main.ui.app.MainActivity;
import com.google.gson.JsonObject;
import com.welravel.shy.AppHarness;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class MeiYuClassListActivityTest {
    /**
     * Returned by AppHarness.start in setUp; tests edit its state and tables before screens open
     * and read them afterwards.
     */
    private Backend backend;
    private ActivityController<MainActivity> main;
    private ActivityController<MeiYuClassListActivity> list;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        // Stored before any activity is built, so it is already in place when MainActivity starts.
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        // the home tab's first entry is the MeiYu classes, a native entry
        JsonObject entry = backend.state.getAsJsonObject("home").getAsJsonArray("buttons").get(0).getAsJsonObject();
        // Gson hands back the stored JsonObject itself, so these edits change the home data held
        // in backend.state before classList builds MainActivity.
        entry.addProperty("title", "美育课堂");
        entry.addProperty("url", "native://education");
    }

    @After
    public void tearDown() {
        // Each controller is nulled after it is destroyed, so a second call does nothing for
        // screens already closed. The locked-class test makes such a call mid-test, and classList
        // can then fill the fields again.
        if (list != null) {
            list.pause().stop().destroy();
            list = null;
        }
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /**
     * Opens MainActivity directly rather than through AppHarness.throughSplash; the stranger and
     * empty-list cases start this way.
     */
    private static Intent home() {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The main screen that start opens, whose home tab's MeiYu entry opens the class list. */
    private MeiYuClassListActivity classList(String userId, Intent start) throws Exception {
        // The login bean and its nested UserBean both carry the same id, and are set before
        // MainActivity is built so the screens opened afterwards run as this user.
        UserManager.getInstance().setUserEntity(new LoginBean().setId(userId).setUser(new LoginBean.UserBean().setId(userId)));
        main = Robolectric.buildActivity(MainActivity.class, start).setup();
        ViewGroup entries = main.get().findViewById(com.drabero.main.R.id.button_linearlayout);
        // The entries row must hold its two children before the first is tapped; the test fails if
        // they do not appear within AppHarness.PATIENCE.
        assertTrue(AppHarness.waitUntil(() -> entries.getChildCount() == 2, AppHarness.PATIENCE));
        entries.getChildAt(0).performClick();
        Intent started = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(MeiYuClassListActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is built into the class list here.
        list = Robolectric.buildActivity(MeiYuClassListActivity.class, started).setup();
        return list.get();
    }

    /** The list of u1001, the start's user, once its three classes and the footer are in. */
    private RecyclerView loadedList() throws Exception {
        RecyclerView rv = classList("u1001", AppHarness.throughSplash()).findViewById(R.id.recycle_view);
        // Waiting for a count of four means the loaded classes are in before any row is looked up.
        assertTrue(AppHarness.waitUntil(() -> rv.getAdapter().getItemCount() == 4, AppHarness.PATIENCE));
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // A fixed 1080 by 4000 measure and layout makes the RecyclerView bind its view holders.
        // Without it, findViewHolderForAdapterPosition has nothing to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The class screen that tapping the row opens. */
    private static ActivityController<MeiYuClassActivity> open(RecyclerView rv, int position) throws Exception {
        row(rv, position).performClick();
        Intent started = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(MeiYuClassActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MeiYuClassActivity.class, started).setup();
    }

    /**
     * Linear scan for the first educationRecords entry whose studentId is u1001 and whose courseId
     * matches; returns null when none does.
     */
    private static JsonObject record(Backend b, String courseId) {
        for (com.google.gson.JsonElement e : b.table("educationRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("studentId").getAsString().equals("u1001") && r.get("courseId").getAsString().equals(courseId)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aNewClassIsMarkedLearnedAndWatchedAndItsVideoEndsTheScreen() throws Exception {
        RecyclerView rv = loadedList();
        // Before anything is opened, u1001's progress label reads 1/2; it is read again after the
        // class at position 1 has been played.
        assertEquals("1/2", ((TextView) list.get().findViewById(R.id.iv_study_progress)).getText().toString());
        // the rules, from the menu the loaded list shows
        assertTrue(shadowOf(list.get()).clickMenuItem(R.id.menu_tips));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.shows(rules.getWindow().getDecorView(), "规则说明"));
        rules.findViewById(R.id.tv_ok).performClick();
        assertFalse(rules.isShowing());
        // Row 1 still shows its lock-status icon while row 0 does not; the end of this test checks
        // that row 1's icon is gone once its class is learned.
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.iv_class_lock_status).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_class_lock_status).getVisibility());

        ActivityController<MeiYuClassActivity> clazz = open(rv, 1);
        // Opening the class is enough for the e2 record to get learned and watched set to 1. Both
        // are tested in one condition, so the wait ends only when both are set.
        assertTrue(AppHarness.waitUntil(() -> record(backend, "e2").get("learned").getAsInt() == 1
                && record(backend, "e2").get("watched").getAsInt() == 1, AppHarness.PATIENCE));
        MeiYuClassActivity player = clazz.get();
        assertEquals("线条的节奏", ((TextView) player.findViewById(R.id.tv_class_title)).getText().toString());
        // This class hides its label view; the learned class in the next test shows its label text
        // instead.
        assertEquals(View.GONE, player.findViewById(R.id.tv_class_label).getVisibility());

        // a class not learned before closes when its video ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(player.isFinishing());
        clazz.pause().stop().destroy();

        // back on the list, both open classes are learned
        list.pause().resume();
        TextView progress = list.get().findViewById(R.id.iv_study_progress);
        assertTrue(AppHarness.waitUntil(() -> "2/2".equals(progress.getText().toString()), AppHarness.PATIENCE));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.iv_class_lock_status).getVisibility());
    }

    @Test
    public void aLearnedClassHidesItsControlsAndReplaysAtTheEnd() throws Exception {
        RecyclerView rv = loadedList();

        ActivityController<MeiYuClassActivity> clazz = open(rv, 0);
        MeiYuClassActivity player = clazz.get();
        assertEquals("色彩", ((TextView) player.findViewById(R.id.tv_class_label)).getText().toString());
        View bar = player.findViewById(R.id.ll_menu);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After six seconds of looper time the control bar is hidden. Five more seconds, eleven in
        // all as in the first test, leave the activity open with its video still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, bar.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(player.isFinishing());
        // The player widget is the first child of fl_video_player, cast to CourseEmptyVideoPlay so
        // its GSY video manager can be asked whether it is playing.
        CourseEmptyVideoPlay video = (CourseEmptyVideoPlay) ((ViewGroup) player.findViewById(R.id.fl_video_player)).getChildAt(0);
        assertTrue(video.getGSYVideoManager().isPlaying());
        clazz.pause().stop().destroy();
    }

    @Test
    public void aLockedClassGivesItsTipAndAnUnknownStudentOrAnEmptyListShowTheirViews() throws Exception {
        RecyclerView rv = loadedList();
        // Row 2 is a locked class: tapping it gives a toast and starts nothing, which nextStarted
        // confirms by returning null within 500.
        row(rv, 2).performClick();
        assertEquals("学完前两课后解锁", AppHarness.toast());
        assertNull(AppHarness.nextStarted(500));
        // tearDown is called by hand so both screens are closed before the next case fills the
        // fields again; the @After run at the end only closes what the last case opened.
        tearDown();

        // a student the server does not know: the error view and the server's message
        MeiYuClassListActivity stranger = classList("u9999", home());
        assertTrue(AppHarness.waitUntil(() -> stranger.findViewById(R.id.empty_null).getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("未登录", AppHarness.toast());
        assertEquals(View.GONE, stranger.findViewById(R.id.ll_content).getVisibility());
        tearDown();

        // educationCourses is emptied in place before u1002's list opens, so the list shows
        // ll_empty_view; its tv_go_buy button then closes the list.
        while (backend.table("educationCourses").size() > 0) {
            backend.table("educationCourses").remove(0);
        }
        MeiYuClassListActivity none = classList("u1002", home());
        assertTrue(AppHarness.waitUntil(() -> none.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        none.findViewById(R.id.tv_go_buy).performClick();
        assertTrue(none.isFinishing());
    }
}
