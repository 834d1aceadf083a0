/*
 * Checks the micro-lesson player reached from the my-course tab. setUp starts as u1003 through
 * AppreciationCourseActivityTest's helper. open builds MainActivity, taps the card with the given
 * title and builds the PracticeClassActivity that tap started. Results are read from the screen
 * and from the backend through did.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabero.componentclassroom.R;
import com.drabero.main.ui.app.MainActivity;
import com.welravel.shy.AppHarness;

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
public class PracticeClassActivityTest {
    private Backend backend;
    private ActivityController<MainActivity> main;
    private ActivityController<PracticeClassActivity> lesson;

    @Before
    public void setUp() throws Exception {
        backend = AppreciationCourseActivityTest.startAsU1003();
    }

    @After
    public void tearDown() {
        // The isDestroyed check keeps a lesson that has already been destroyed from being paused
        // and destroyed again.
        if (lesson != null && !lesson.get().isDestroyed()) {
            lesson.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The micro lesson whose card on the my-course tab has this title. */
    private PracticeClassActivity open(String title) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, AppHarness.throughSplash()).setup();
        AppreciationCourseActivityTest.tapCard(main.get(), title);
        Intent started = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(PracticeClassActivity.class.getName(), started.getComponent().getClassName());
        lesson = Robolectric.buildActivity(PracticeClassActivity.class, started).setup();
        return lesson.get();
    }

    /**
     * Delegates to AppreciationCourseActivityTest.did with this test's backend, so both test
     * classes check backend actions the same way.
     */
    private boolean did(String action) {
        return AppreciationCourseActivityTest.did(backend, action);
    }

    @Test
    public void theMicroLessonPlaysItsVideoAndIsCompletedAtItsEnd() throws Exception {
        PracticeClassActivity screen = open("小小微课");
        // The steps come in order, each polled for up to AppHarness.PATIENCE: the chapter open is
        // recorded, the total reads 00:10, the control bar hides, the screen finishes, and only
        // then is COURSE_COMPLETED expected.
        assertTrue(AppHarness.waitUntil(() -> did("CHAPTER_OPEN "), AppHarness.PATIENCE));
        TextView total = screen.findViewById(R.id.tv_total_duration);
        assertTrue(AppHarness.waitUntil(() -> "00:10".equals(total.getText().toString()), AppHarness.PATIENCE));
        // the control bar hides itself
        View menu = screen.findViewById(R.id.ll_menu);
        assertTrue(AppHarness.waitUntil(() -> menu.getVisibility() == View.GONE, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(screen::isFinishing, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> did("COURSE_COMPLETED"), AppHarness.PATIENCE));
    }

    @Test
    public void aLessonWithoutAVideoOffersToReconnect() throws Exception {
        PracticeClassActivity screen = open("线条微课");
        // This lesson has no video, so the test waits for a dialog instead of playback; its text
        // is matched exactly, and the screen must stay open behind it.
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.shows(dialog.getWindow().getDecorView(), "没有网络，请检查网络配置!"));
        assertTrue(!screen.isFinishing());
    }
}
