/*
 * Drives the work-review screens under Robolectric against the Backend returned by
 * AppHarness.start(), checking both what the screens show and what they write back to that
 * backend. The main test walks from the splash into the mine tab, opens the paged review list,
 * opens one review page, plays its two recordings and returns to the list. Along the way it steps
 * each activity through pause, stop, restart and resume as a real hand-off would. The other tests
 * cover no network followed by a retry, an empty list followed by a failed reload, and a review
 * page with nothing to play. setUp signs in as u1001 and registers recording durations before any
 * screen is built.
 */
package com.drabero.main.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.mine.adapter.WorkReviewListAdapter;
import com.welravel.shy.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class WorkReviewActivityTest {
    /**
     * Fresh for each test; tests read rows from it with find and edit its state to shape what the
     * screens load.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Comes first because the media registration below builds its keys from backend.fileUrl.
        backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        // u1001 is the user whose reviews the main test expects; the empty-list test replaces it
        // with u1002.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1001").setUser(new LoginBean.UserBean().setId("u1001")));
        // the host's media decoder: how long the stand-in's recordings last
        for (String sound : new String[]{"files/work_r1.mp3", "files/comment_r1.mp3"}) {
            // ShadowMediaPlayer needs media info registered for a data source before it will
            // prepare it; each recording gets a 1500 ms duration and no preparation delay, so both
            // reach their end well inside the wait limits.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.fileUrl(sound)), new ShadowMediaPlayer.MediaInfo(1500, 0));
        }
    }

    /**
     * Read fresh on every call so polling lambdas see the current data size.
     */
    private static WorkReviewListAdapter reviews(WorkReviewActivity screen) {
        return (WorkReviewListAdapter) ((RecyclerView) screen.findViewById(R.id.rv_content)).getAdapter();
    }

    /** A row as the window lays it out. */
    private static View row(WorkReviewActivity screen, int position) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_content);
        // A view holder exists only once the RecyclerView has laid the row out, so the lookup is
        // polled; if it never appears, the result is ignored and the line below throws.
        AppHarness.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, AppHarness.PATIENCE);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drawn up the middle of the view. */
    private static void pullUp(View view) {
        // Starts 10 px above the bottom edge and moves 30 px up every 10 ms for ten steps, then
        // lifts at 120 ms, 300 px higher; every event shares the down time t.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    private static boolean shown(View screen, int id) {
        // Checks only this view's own visibility, not its parents'; an id absent from the tree
        // throws instead of returning false.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void reviewsPagedByFiveThenAReviewPlaysItsRecordingAndTheTeachersComment() throws Exception {
        // Reaches the list the way a user does: splash, main screen, the bottom bar's third child
        // (index 2), then the ll_bear entry.
        ActivityController<MainActivity> main = AppHarness.mainFromSplash();
        ((ViewGroup) main.get().findViewById(R.id.bottombarlayout)).getChildAt(2).performClick();
        // The condition never holds, so this only gives the tab switch its full time limit to
        // settle.
        AppHarness.waitUntil(() -> false, 200);
        main.get().findViewById(R.id.ll_bear).performClick();
        // The list is built from the exact Intent the app started, so it gets the extras the mine
        // tab put there.
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        // Stopping main mirrors the hand-off to the new screen; main is destroyed only at the end.
        main.pause().stop();
        ActivityController<WorkReviewActivity> list = Robolectric.buildActivity(WorkReviewActivity.class, next).setup();
        WorkReviewActivity screen = list.get();
        // Five rows is the first page; the pull-up later brings the total to seven.
        assertTrue(AppHarness.waitUntil(() -> reviews(screen).getData().size() == 5, AppHarness.PATIENCE));
        assertEquals("全部点评", ((TextView) screen.findViewById(R.id.tv_unit_s)).getText().toString());
        View first = row(screen, 0);
        assertEquals("春天的花园", ((TextView) first.findViewById(R.id.tv_titile)).getText().toString());
        assertEquals("构图饱满，色彩大胆，...", ((TextView) first.findViewById(R.id.tv_commentone)).getText().toString());
        // Only the first row carries the new mark, which the visit below clears.
        assertTrue(shown(first, R.id.iv_new));
        assertTrue(!shown(row(screen, 1), R.id.iv_new));

        first.performClick();
        next = AppHarness.nextStarted(AppHarness.PATIENCE);
        list.pause().stop();
        ActivityController<WorkReviewPageActivity> page = Robolectric.buildActivity(WorkReviewPageActivity.class, next).setup();
        View review = page.get().getWindow().getDecorView();
        TextView name = review.findViewById(R.id.tv_name);
        assertTrue(AppHarness.waitUntil(() -> "小画家".equals(name.getText().toString()), AppHarness.PATIENCE));
        assertEquals("林老师", ((TextView) review.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("00:12", ((TextView) review.findViewById(R.id.tv_right_time)).getText().toString());
        // Opening the page alone sets looked to 1 on review r1 in the backend, before anything
        // plays.
        assertTrue(AppHarness.waitUntil(() -> backend.find("workReviews", "id", "r1").get("looked").getAsInt() == 1, AppHarness.PATIENCE));

        // the child's own recording, through MediaPlayerManager, to its end
        review.findViewById(R.id.ll_linian).performClick();
        // The left time shows as soon as the click is handled, before playback has visibly
        // started.
        assertTrue(shown(review, R.id.tv_left_time));
        // while it plays, its box shows the playing GIF
        ImageView recording = review.findViewById(R.id.tv_linianbg);
        // The box holds a GifDrawable only while the recording plays, which lasts the 1500 ms
        // registered in setUp.
        assertTrue(AppHarness.waitUntil(() -> recording.getDrawable() instanceof GifDrawable && shown(review, R.id.tv_left_time), AppHarness.PATIENCE));
        // tv_linian showing again means the recording played to completion.
        assertTrue(AppHarness.waitUntil(() -> shown(review, R.id.tv_linian), AppHarness.PATIENCE));

        // the teacher's comment, with its drawn points, counted as played
        review.findViewById(R.id.tv_linian_start).performClick();
        assertTrue(shown(review, R.id.teacher_review_bg));
        ImageView comment = review.findViewById(R.id.teacher_review_bg);
        assertTrue(AppHarness.waitUntil(() -> comment.getDrawable() instanceof GifDrawable && shown(review, R.id.teacher_review_bg), AppHarness.PATIENCE));
        // Playing the comment raises plays on r1 to 1 in the backend.
        assertTrue(AppHarness.waitUntil(() -> backend.find("workReviews", "id", "r1").get("plays").getAsInt() == 1, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> shown(review, R.id.teacher_comment), AppHarness.PATIENCE));

        // Destroying the page and resuming the list makes the list reload, and that reload is what
        // clears the new mark on row 0.
        page.pause().stop().destroy();
        list.restart().start().resume();
        View again = row(screen, 0);
        assertTrue(AppHarness.waitUntil(() -> !shown(again, R.id.iv_new), AppHarness.PATIENCE));
        // pulled up at its end, the list loads the last page and says there is no more
        RecyclerView content = screen.findViewById(R.id.rv_content);
        // Scrolling far past the end leaves the list at its last row, so the pull-up below is
        // taken at the list's end.
        content.scrollBy(0, 100000);
        pullUp(screen.findViewById(R.id.refreshLayout));
        assertTrue(AppHarness.waitUntil(() -> reviews(screen).getData().size() == 7, AppHarness.PATIENCE));
        // One footer: the no-more-data row after the last page.
        assertEquals(1, reviews(screen).getFooterLayoutCount());
        // back on the list from elsewhere, it starts again from the first page
        list.pause().stop().restart().start().resume();
        assertTrue(AppHarness.waitUntil(() -> reviews(screen).getData().size() == 5, AppHarness.PATIENCE));
        list.pause().stop().destroy();
        main.destroy();
    }

    @Test
    public void withoutNetworkTheRetryViewShowsAndRetryLoads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen takes its offline path during setup, before any
        // request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The original base URL is kept so it can be restored; meanwhile requests go to a local
        // address and fail instead of reaching the backend.
        String base = MMKVUtil.getInstance().getString(Constants.BASE_URL);
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        ActivityController<WorkReviewActivity> list = Robolectric.buildActivity(WorkReviewActivity.class).setup();
        View screen = list.get().getWindow().getDecorView();
        assertTrue(shown(screen, R.id.ll_net_failed));
        assertTrue(!shown(screen, R.id.rv_content));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Both network and base URL are restored before the retry, or it would fail again.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, base);
        screen.findViewById(R.id.tv_refresh).performClick();
        // The failure view hides as soon as retry is clicked, before the data arrives.
        assertTrue(!shown(screen, R.id.ll_net_failed));
        assertTrue(AppHarness.waitUntil(() -> reviews(list.get()).getData().size() == 5, AppHarness.PATIENCE));
        list.pause().stop().destroy();
    }

    @Test
    public void noReviewsShowTheEmptyViewAndAFailedRequestSaysSo() throws Exception {
        // u1002 has no reviews in the backend data, which gives the empty view.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1002").setUser(new LoginBean.UserBean().setId("u1002")));
        ActivityController<WorkReviewActivity> list = Robolectric.buildActivity(WorkReviewActivity.class).setup();
        View screen = list.get().getWindow().getDecorView();
        assertTrue(AppHarness.waitUntil(() -> shown(screen, R.id.empty_null), AppHarness.PATIENCE));
        assertTrue(!shown(screen, R.id.rv_content));

        // With the base URL broken, pause then resume makes the screen reload, and that reload
        // fails with the toast below.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        list.pause().resume();
        assertTrue(AppHarness.waitUntil(() -> "请求失败，请稍后重试".equals(AppHarness.toast()), AppHarness.PATIENCE));
        list.pause().stop().destroy();
    }

    @Test
    public void aReviewWithoutRecordingOrPointsHidesTheRecordingAndDoesNotPlayTheComment() throws Exception {
        // Edits the backend state before the page loads, removing the first dataFiles entry, so r2
        // loads in the case the test name describes.
        backend.state.getAsJsonArray("dataFiles").remove(0);
        // Opened directly with a taskCommentId extra, without going through the list.
        ActivityController<WorkReviewPageActivity> page = Robolectric.buildActivity(WorkReviewPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkReviewPageActivity.class).putExtra("taskCommentId", "r2")).setup();
        View review = page.get().getWindow().getDecorView();
        TextView teacher = review.findViewById(R.id.tv_teacher_name);
        assertTrue(AppHarness.waitUntil(() -> "林老师".equals(teacher.getText().toString()), AppHarness.PATIENCE));
        assertTrue(!shown(review, R.id.ll_linian));

        review.findViewById(R.id.tv_linian_start).performClick();
        // Runs out the full 2000 ms, longer than any registered recording, so anything that had
        // started would have ended by now.
        AppHarness.waitUntil(() -> false, 2000);
        // nothing played, so nothing ended: the comment stays in its playing look
        assertTrue(shown(review, R.id.teacher_review_bg));
        assertTrue(!shown(review, R.id.teacher_comment));
        page.pause().stop().destroy();
    }
}
