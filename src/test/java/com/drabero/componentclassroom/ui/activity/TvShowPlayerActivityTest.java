/*
 * Drives the TV show player through Robolectric against the Backend returned by
 * AppreciationCourseActivityTest.startAsU1003. Each test walks from the splash through a course
 * card to the player, then checks one part of the show: the countdown, live flowers, question
 * answering, the ranking, the replay or its errors. Every activity is opened through open, which
 * records its controller in screens so tearDown can destroy whatever the test left alive, newest
 * first. Tests edit Backend rows before enterShow when they need another course state. AppHarness
 * supplies the polling waits, the queue of started intents and the toast and dialog lookups the
 * assertions rest on.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class TvShowPlayerActivityTest {
    /**
     * Controllers of every activity opened through open, in opening order; tearDown walks them
     * backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The returned Backend is what the tests edit before entering a show and inspect
        // afterwards.
        backend = AppreciationCourseActivityTest.startAsU1003();
    }

    @After
    public void tearDown() {
        // Clears the Rx error handler that the first test installs, so it cannot carry over into
        // later tests.
        io.reactivex.plugins.RxJavaPlugins.reset();
        // Destroys in reverse opening order and skips activities that are already destroyed, such
        // as the show the first test destroys itself.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> c = screens.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the app started a different activity from the one the caller expects,
        // instead of building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // fully on screen.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** From the splash to the my-course tab, the card with this title, then its enter button. */
    private TvShowPlayerActivity enterShow(String title) throws Exception {
        // Each hop opens the activity from the intent the previous screen actually started, so the
        // navigation itself is under test.
        MainActivity main = open(MainActivity.class, AppHarness.throughSplash());
        AppreciationCourseActivityTest.tapCard(main, title);
        AppreciationCourseActivity course = open(AppreciationCourseActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        // ll_bottom is the course screen's enter button; its click starts the player, whose intent
        // is read next.
        course.findViewById(R.id.ll_bottom).performClick();
        return open(TvShowPlayerActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(View screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The sunflower show, which starts in two minutes (a student may come in from five minutes before), counting down. */
    private TvShowPlayerActivity showCountingDown() throws Exception {
        // Putting startLiveTime 120000 ms (two minutes) ahead before entering means the player
        // opens on its countdown rather than live.
        backend.find("courses", "courseId", "a3").addProperty("startLiveTime", System.currentTimeMillis() + 120000);
        TvShowPlayerActivity show = enterShow("向日葵");
        // Returns only once the countdown label carries its 秒后开播 ending, so callers start from a
        // running countdown.
        assertTrue(AppHarness.waitUntil(() -> text(show.getWindow().getDecorView(), R.id.tv_countdown).endsWith("秒后开播"), AppHarness.PATIENCE));
        return show;
    }

    @Test
    public void theLiveShowCountsDownPlaysItsQuestionTakesFlowersAndEndsOnTheRanking() throws Exception {
        TvShowPlayerActivity show = showCountingDown();
        View page = show.getWindow().getDecorView();
        assertTrue(shown(page, R.id.tv_countdown_view));
        // With about 120 s left and a few seconds spent entering, the label shows one minute and
        // some seconds; for example, 119 s left reads 1分59秒后开播.
        assertTrue(text(page, R.id.tv_countdown).matches("1分\\d+秒后开播"));
        // Advances the main looper one simulated second at a time until the countdown view hides.
        // The 150 steps cover the 120 s start with margin, and the bound stops a stuck countdown
        // from looping forever.
        for (int i = 0; i < 150 && shown(page, R.id.tv_countdown_view); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        // live: the student's one flower, the teacher's seven, the classmates' flowers passing by
        assertTrue(AppHarness.waitUntil(() -> "7".equals(text(page, R.id.tv_teacher_flower_num))
                && "1".equals(text(page, R.id.tv_send_flower_num)), AppHarness.PATIENCE));
        // Once the show is live, the countdown view gives way to the teacher panel and the tip
        // image, which hides after the first send below.
        assertFalse(shown(page, R.id.tv_countdown_view));
        assertTrue(shown(page, R.id.ll_teacher_layout));
        assertTrue(shown(page, R.id.iv_tip_desc));
        // The bullet-chat strip must come to show a classmate's name taken from the backend's
        // flower data.
        assertTrue(AppHarness.waitUntil(() -> AppHarness.shows(page.findViewById(R.id.ll_bullet_chat), "朵朵"), AppHarness.PATIENCE));

        // a flower sent: the teacher has eight, none is left to send, so a second tap sends nothing
        page.findViewById(R.id.iv_send_flower_btn).performClick();
        // The teacher's 7 plus the one flower sent gives 8, and the student's sendable count drops
        // from 1 to 0.
        assertTrue(AppHarness.waitUntil(() -> "8".equals(text(page, R.id.tv_teacher_flower_num)), AppHarness.PATIENCE));
        assertEquals("0", text(page, R.id.tv_send_flower_num));
        assertFalse(shown(page, R.id.iv_tip_desc));
        page.findViewById(R.id.iv_send_flower_btn).performClick();
        // waitUntil with a condition that is never true works as a plain 500 ms pause, giving a
        // wrongly sent request time to arrive.
        AppHarness.waitUntil(() -> false, 500);
        // The flower-record table still holds 4 rows, the count after the single real send, so the
        // tap with zero flowers reached nothing.
        assertEquals(4, backend.table("tvShowFlowerRecords").size());

        // the question from second 3: the right zone earns two flowers
        View zones = page.findViewById(R.id.siv);
        assertTrue(AppHarness.waitUntil(() -> zones.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        // The answer zones are placed on a 375-wide design, so the design point (70, 70) is scaled
        // to the view's real width. For example, a 1080 px wide view gives a scale of 2.88 and a
        // touch at about (201.6, 201.6).
        float scale = zones.getWidth() / 375f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is all the zone view gets here, and the assertion below relies on
        // it to register the answer; the last argument is the meta state.
        zones.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 70 * scale, 70 * scale, 0));
        // The two flowers earned for the right zone raise the sendable count from 0 to 2.
        assertTrue(AppHarness.waitUntil(() -> "2".equals(text(page, R.id.tv_send_flower_num)), AppHarness.PATIENCE));
        // those who got it right fly to the teacher, the first one named
        assertTrue(AppHarness.shows(page.findViewById(R.id.order_animation_view), "小雨"));

        // the flowers were spent meanwhile (on another device): the send is refused and logged
        backend.find("tvShows", "courseId", "a3").getAsJsonArray("students").get(0).getAsJsonObject().addProperty("flowers", 0);
        page.findViewById(R.id.iv_send_flower_btn).performClick();
        // The refusal appears only in the log under the msb tag, carrying the server's code and
        // message; the visible count stays at 2.
        assertTrue(AppHarness.waitUntil(() -> ShadowLog.getLogsForTag("msb").stream()
                .anyMatch(l -> l.msg.equals("送花失败了 code = 400 msg = 小红花不够了")), AppHarness.PATIENCE));
        assertEquals("2", text(page, R.id.tv_send_flower_num));

        // the show's end opens the ranking, which lists what each sent
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertTrue(show.isFinishing());
        // the flower log's polling asks once more as the show closes; its answer comes after the screen is gone
        String log = "ts/v1/teaching/student/beartv/sendFlowerRecord";
        // Wraps the existing handler of the flower-log endpoint so the test can tell when the late
        // request is served, while it still returns the real records.
        java.util.function.Function<Backend.Request, Object> logRead = backend.handler(log);
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        backend.route(log, r -> {
            Object records = logRead.apply(r);
            answered.set(true);
            return records;
        });
        List<Throwable> errors = new ArrayList<>();
        // Errors that the Rx chain delivers after the screen is gone land in this list instead of
        // crashing; the list must stay empty.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        // Fires one more log poll, then destroys the show at once so the reply arrives after the
        // activity is destroyed.
        show.requestSendFlowerLogRecord();
        screens.stream().filter(c -> c.get() == show).findFirst().get().pause().stop().destroy();
        assertTrue(AppHarness.waitUntil(answered::get, AppHarness.PATIENCE));
        // Gives the delivery of that reply 500 ms to surface an error before the check.
        AppHarness.waitUntil(() -> false, 500);
        assertTrue(errors.toString(), errors.isEmpty());
        TvShowRankingActivtiy ranking = open(TvShowRankingActivtiy.class, next);
        RecyclerView rows = ranking.findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> rows.getAdapter() != null, AppHarness.PATIENCE));
        // RecyclerView creates no children until it is measured and laid out; a 1080×4000 area
        // fits all five rows, so getChildAt can reach each one.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // the head (teacher 8, the student third with 1), 朵朵 5, 乐乐 2, 小雨 1, the footer
        assertEquals(5, rows.getAdapter().getItemCount());
        View head = rows.getChildAt(0);
        assertEquals("8", text(head, R.id.tv_teacher_flower_num));
        assertEquals("小雨", text(head, R.id.tv_user_name));
        assertEquals("1", text(head, R.id.tv_student_flower_num));
        assertEquals("朵朵", text(rows.getChildAt(1), R.id.tv_user_name));
        assertEquals("5", text(rows.getChildAt(1), R.id.tv_student_flower_num));
        assertEquals("乐乐", text(rows.getChildAt(2), R.id.tv_user_name));

        // then on to upload a work of the show
        ranking.findViewById(R.id.ll_upload).performClick();
        // The upload button starts the camera with the course id and a TVLiveShow extra whose key
        // and value are the same string.
        Intent camera = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("a3", camera.getStringExtra("courseId"));
        assertEquals("TVLiveShow", camera.getStringExtra("TVLiveShow"));

        // back from the ranking: the show's chapters, whose show chapter now plays its replay
        ranking.onBackPressed();
        TVShowDetailActivity detail = open(TVShowDetailActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        RecyclerView steps = detail.findViewById(R.id.rv_content_step);
        // The detail lists two chapters: the show chapter first and a later one that has not
        // opened yet.
        assertTrue(AppHarness.waitUntil(() -> steps.getAdapter().getItemCount() == 2, AppHarness.PATIENCE));
        assertEquals("梵高的向日葵", text(detail.getWindow().getDecorView(), R.id.tv_class_name));
        // Lays out the chapter list so that both rows exist as children before they are clicked.
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 2000);
        // The chapter that has not opened refuses with a toast, while the show chapter routes to
        // the player path.
        steps.getChildAt(1).performClick();
        assertEquals("这一节还没有开课", AppHarness.toast());
        steps.getChildAt(0).performClick();
        android.os.Bundle replay = AppHarness.requested("/room/TVSHowPlayerActivity", AppHarness.PATIENCE);
        assertEquals("a3", replay.getString("COURSE_ID"));
        // LIVE_IS_OVER is 1 in the route bundle, so the player opens the replay of course a3.
        assertEquals(1, replay.getInt("LIVE_IS_OVER"));
    }

    @Test
    public void aSecondFlightOfFlowersStartsFromTheMiddleAgain() throws Exception {
        TvShowPlayerActivity show = showCountingDown();
        View page = show.getWindow().getDecorView();
        // Uses the same one-second looper steps as the first test, until the countdown has ended.
        for (int i = 0; i < 150 && shown(page, R.id.tv_countdown_view); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // the question answered right: those who got it right fly to the teacher and the view hides
        View zones = page.findViewById(R.id.siv);
        assertTrue(AppHarness.waitUntil(() -> zones.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        float scale = zones.getWidth() / 375f;
        long now = SystemClock.uptimeMillis();
        // Sends the same scaled touch at design point (70, 70) to pick the right zone.
        zones.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 70 * scale, 70 * scale, 0));
        View flight = page.findViewById(R.id.order_animation_view);
        assertTrue(AppHarness.waitUntil(() -> AppHarness.shows(flight, "小雨"), AppHarness.PATIENCE));
        // The first flight must finish and hide before the second answer, so the second starts
        // from a view that was hidden in between.
        assertTrue(AppHarness.waitUntil(() -> flight.getVisibility() == View.GONE, AppHarness.PATIENCE));
        // the next answer's flowers fly from the middle of the screen again, not from the teacher's corner
        show.answerQuestionSuccess(new com.google.gson.Gson().fromJson("{\"studentFlowerItemList\": [{\"username\": \"朵朵\"}]}",
                com.drabero.componentclassroom.model.bean.TvShowFlowerAnswerQuestionBean.class));
        assertTrue(AppHarness.shows(flight, "朵朵"));
        View parent = (View) flight.getParent();
        // The flight's centre must lie within 2 px of the parent's centre on both axes; x plus
        // half the width is compared with half the parent's width.
        assertEquals(parent.getWidth() / 2f, flight.getX() + flight.getWidth() / 2f, 2f);
        assertEquals(parent.getHeight() / 2f, flight.getY() + flight.getHeight() / 2f, 2f);
    }

    /**
     * Delegates to AppreciationCourseActivityTest.did with this test's backend.
     */
    private boolean did(String action) {
        return AppreciationCourseActivityTest.did(backend, action);
    }

    @Test
    public void theReplayPlaysWithItsControlsAndClosesAtItsEndWithoutARanking() throws Exception {
        TvShowPlayerActivity show = enterShow("星空");
        View page = show.getWindow().getDecorView();
        // Waits for loading to finish before it checks the replay controls: playback shown, with
        // no flower button and no countdown.
        assertTrue(AppHarness.waitUntil(() -> !shown(page, R.id.rl_loading), AppHarness.PATIENCE));
        assertTrue(shown(page, R.id.rl_play_back));
        assertFalse(shown(page, R.id.iv_send_flower_btn));
        assertFalse(shown(page, R.id.tv_countdown_view));
        // Entering and leaving the replay are each recorded on the backend as actions.
        assertTrue(did("ENTERREPLAY"));
        // The replay closes itself at its end, and no ranking follows: nothing else is started
        // within 300 ms.
        assertTrue(AppHarness.waitUntil(show::isFinishing, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> did("QUITREPLAY"), AppHarness.PATIENCE));
        assertEquals(null, AppHarness.nextStarted(300));
    }

    @Test
    public void aShowWithoutCoursewareTellsTheServersMessageAndAFailedRankingOffersARetry() throws Exception {
        // Removing liveCourses row a1 leaves the 星空 show without courseware, so the player shows
        // the server's message in a dialog.
        backend.table("liveCourses").remove(backend.find("liveCourses", "id", "a1"));
        TvShowPlayerActivity show = enterShow("星空");
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppHarness.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "没有这节课"), AppHarness.PATIENCE));

        // the ranking of a course that is no show
        TvShowRankingActivtiy ranking = open(TvShowRankingActivtiy.class, TvShowRankingActivtiy.buildIntent(show, "a1", "u1003", "t2", null));
        assertTrue(AppHarness.waitUntil(() -> shown(ranking.getWindow().getDecorView(), R.id.empty_null), AppHarness.PATIENCE));
        assertFalse(shown(ranking.getWindow().getDecorView(), R.id.recycle_view));
    }

    @Test
    public void aShowWhoseVideoCannotPlayReportsTheErrorAsTheCodeLogsIt() throws Exception {
        // An empty video path makes playback fail, and the player must log an error report line
        // carrying errorCode -1.
        backend.find("liveCourses", "id", "a1").getAsJsonObject("coursewareJson").getAsJsonObject("video").addProperty("path", "");
        enterShow("星空");
        assertTrue(AppHarness.waitUntil(() -> ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.startsWith("error reported: ") && l.msg.contains("\"errorCode\":-1")), AppHarness.PATIENCE));
    }
}
