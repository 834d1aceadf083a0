/*
 * Walks from the splash to the main screen's my-course tab, taps a course card, and opens
 * AppreciationCourseActivity from the intent that tap started. setUp signs in u1003 and marks the
 * privacy consent and the course guide as seen; tearDown destroys whichever controllers were
 * built. One test reads the course page, checks the title bar fading as the page scrolls and
 * checks the route requested for the show. The other removes a course's detail from the backend
 * and checks the toast and the locked-course tip.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.componentclassroom.R;
import com.drabero.main.ui.app.MainActivity;
import com.welravel.shy.AppHarness;
import com.welravel.shy.RouteRecorder;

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
public class AppreciationCourseActivityTest {
    /**
     * Controllers are kept in fields so that tearDown can pause, stop and destroy them even when a
     * test fails partway.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<AppreciationCourseActivity> course;

    /** The stand-in started and user u1003 signed in, past the consent and the course guide. */
    static Backend startAsU1003() throws Exception {
        Backend backend = AppHarness.start();
        // Set before any screen is built, so the consent prompt and the course guide count as
        // already seen.
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        MMKVUtil.getInstance().putBoolean("course_guide_show_tag", true);
        // Both the login entity and its user carry u1003, the id the show route later passes as
        // STUDENT_ID.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1003").setUser(new LoginBean.UserBean().setId("u1003")));
        return backend;
    }

    /** Whether the stand-in was told of this action of a student's (a show or a lesson entered, a chapter completed...). */
    static boolean did(Backend backend, String action) {
        // Scans every row of studentActions and returns true at the first row whose action field
        // matches; an empty table gives false.
        for (com.google.gson.JsonElement e : backend.table("studentActions")) {
            if (action.equals(e.getAsJsonObject().get("action").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void setUp() throws Exception {
        startAsU1003();
    }

    @After
    public void tearDown() {
        // The null checks cover tests that fail before open() built a controller. The course
        // screen is torn down before the main screen beneath it.
        if (course != null) {
            course.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** From the splash to the my-course tab, whose card with this title opens the course. */
    private AppreciationCourseActivity open(String title) throws Exception {
        // throughSplash() supplies the intent the splash hands to the main screen.
        main = Robolectric.buildActivity(MainActivity.class, AppHarness.throughSplash()).setup();
        tapCard(main.get(), title);
        Intent started = AppHarness.nextStarted(AppHarness.PATIENCE);
        // Checks that the card really opened the course screen before building it from that
        // intent.
        assertEquals(AppreciationCourseActivity.class.getName(), started.getComponent().getClassName());
        course = Robolectric.buildActivity(AppreciationCourseActivity.class, started).setup();
        return course.get();
    }

    /** Taps the card with this title on the main screen's my-course tab. */
    static void tapCard(MainActivity main, String title) throws Exception {
        ((ViewGroup) main.findViewById(com.drabero.main.R.id.bottombarlayout)).getChildAt(1).performClick();
        // The condition never holds, so this only pauses for 300 ms before the tab's fragment is
        // looked up.
        AppHarness.waitUntil(() -> false, 300);
        View tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MYCOURSE).getView();
        RecyclerView list = tab.findViewById(com.drabero.main.R.id.rv_content);
        View[] card = new View[1];
        assertTrue(AppHarness.waitUntil(() -> {
            // A RecyclerView creates child views only through measure and layout. Each poll lays
            // it out in 1080 by 4000 px, so cards bound after the data arrives get views that can
            // be searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // If several cards show the title, the last one laid out is kept.
                if (AppHarness.shows(list.getChildAt(i), title)) {
                    card[0] = list.getChildAt(i);
                }
            }
            return card[0] != null;
        }, AppHarness.PATIENCE));
        card[0].performClick();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCourseShowsItsTeacherAndSectionsAndEntersTheTvShow() throws Exception {
        AppreciationCourseActivity screen = open("星空");
        View page = screen.getWindow().getDecorView();
        // The detail loads asynchronously after setup, so the test waits for the course name
        // before reading the other fields.
        assertTrue(AppHarness.waitUntil(() -> "梵高的星空".equals(text(page, R.id.tv_coutse_name)), AppHarness.PATIENCE));
        assertEquals("名画欣赏课", text(page, R.id.tv_fu_titlename));
        assertEquals("2026-12-01 19:00 周二", text(page, R.id.tv_timer));
        assertEquals("李老师", text(page, R.id.tv_teachername));
        assertEquals("美术馆讲解员", text(page, R.id.tv_teacher));
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.recycle_view)).getAdapter().getItemCount());

        // the title bar shows as the page scrolls: half of its 200 px at 100
        View scroll = page.findViewById(R.id.scrollow);
        // scrollTo is clamped to the laid-out range, so the scroll view is measured and laid out
        // 300 px tall before scrolling.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 300);
        scroll.scrollTo(0, 100);
        assertEquals(0.5f, page.findViewById(R.id.app_bar_layout).findViewById(R.id.tv_title).getAlpha(), 0.01f);

        page.findViewById(R.id.ll_bottom).performClick();
        // The tap goes through the router rather than a started intent; requested() waits for that
        // route and returns its extras.
        Bundle show = AppHarness.requested("/room/TVSHowPlayerActivity", AppHarness.PATIENCE);
        assertEquals("a1", show.getString("COURSE_ID"));
        assertEquals("u1003", show.getString("STUDENT_ID"));
        assertEquals(1, show.getInt("LIVE_IS_OVER"));
        assertEquals(1796122800000L, show.getLong("tvStarTime"));
    }

    @Test
    public void aCourseWithoutDetailGivesTheServersMessageAndALockedOneItsTip() throws Exception {
        Backend backend = AppHarness.backend;
        // Removed before open(), so the course screen's first detail request already finds the row
        // gone.
        backend.table("appreciationCourses").remove(backend.find("appreciationCourses", "id", "a2"));
        AppreciationCourseActivity screen = open("睡莲");
        assertTrue(AppHarness.waitUntil(() -> "没有这节课的赏析".equals(AppHarness.toast()), AppHarness.PATIENCE));
        // With no detail delivered, the course name stays empty.
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.tv_coutse_name));

        screen.findViewById(R.id.ll_bottom).performClick();
        // The locked tap shows a dialog instead of starting a screen, so nextStarted must return
        // null after 300 ms.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.shows(tip.getWindow().getDecorView(), "12月20日开课"));
        assertNull(AppHarness.nextStarted(300));
        assertTrue(RouteRecorder.LOST.isEmpty());
    }
}
