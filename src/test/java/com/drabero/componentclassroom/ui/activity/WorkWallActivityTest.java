/*
 * Checks the works wall and the work detail against the Backend from AppHarness.start, with user
 * u1001 signed in through UserManager. Screens are opened through open, which keeps their
 * controllers for tearDown and pauses 200 ms so the first loads can begin. wall and
 * wallOfTheCourse then wait until the adapter holds the expected rows and the list has laid out
 * children, and row scrolls and lays out the list so a holder exists for any position. Likes,
 * paging, tap debouncing, the report page, empty walls, entry from a web link and a missing work
 * are driven from the UI and checked on backend tables or on started intents.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.share.Shareboard;
import com.drabero.component.user.UserManager;
import com.drabero.componentclassroom.R;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.drabero.modulehybird.webview.WebViewFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.welravel.shy.AppHarness;

import java.util.ArrayList;
import java.util.List;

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
public class WorkWallActivityTest {
    private Backend backend;
    /**
     * Controllers of every opened activity, which tearDown destroys in opening order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        // The signed-in user must exist before any screen loads; likes are recorded under u1001,
        // as the detail test checks on the backend.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1001").setUser(new LoginBean.UserBean().setId("u1001")));
    }

    @After
    public void tearDown() {
        // Destroys every controller in opening order without first checking whether it is already
        // destroyed.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // A fixed 200 ms pause (the condition is never true) lets the first requests start before
        // the caller begins polling.
        AppHarness.waitUntil(() -> false, 200);
        return controller.get();
    }

    /** The wall of a course, as the course detail's works-wall button opens it. */
    private WorkWallActivity wall(String courseId, int rows) throws InterruptedException {
        WorkWallActivity wall = open(WorkWallActivity.class,
                WorkWallActivity.buildIntent(RuntimeEnvironment.getApplication()).putExtra("courseId", courseId));
        // Waits for both the adapter count to reach rows and the RecyclerView to have attached
        // children, so row can be used right away.
        assertTrue(AppHarness.waitUntil(() -> wall.mAdapter.getItemCount() == rows && rowCount(wall) > 0, AppHarness.PATIENCE));
        return wall;
    }

    /** The course's detail opened by its route, as the my-course tab opens it, and its works-wall button tapped. */
    private WorkWallActivity wallOfTheCourse(String courseId) throws InterruptedException {
        // Navigates by route with the extras the course detail expects; the date and term strings
        // are passed through unchanged.
        ARouter.getInstance().build("/room/CourseDetailActivity").withString("courseId", courseId)
                .withString("date", "2026-12-16 周三").withString("term", "3").navigation(RuntimeEnvironment.getApplication());
        CourseDetailActivity course = open(CourseDetailActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        TextView name = course.findViewById(R.id.tvClassName);
        assertTrue(AppHarness.waitUntil(() -> "夏天的海".equals(name.getText().toString()), AppHarness.PATIENCE));
        // tv_toolbar_right is the course screen's works-wall button.
        course.findViewById(R.id.tv_toolbar_right).performClick();
        Intent intent = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(WorkWallActivity.class.getName(), intent.getComponent().getClassName());
        WorkWallActivity wall = open(WorkWallActivity.class, intent);
        // Course c105 gives four rows: three works and the closing row.
        assertTrue(AppHarness.waitUntil(() -> wall.mAdapter.getItemCount() == 4 && rowCount(wall) > 0, AppHarness.PATIENCE));
        // what else the course screen started (its download service) is not the wall's concern
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppHarness.waitUntil(() -> false, 20);
        }
        return wall;
    }

    private static int rowCount(WorkWallActivity wall) {
        return ((RecyclerView) wall.findViewById(R.id.recycleView)).getChildCount();
    }

    private static View row(WorkWallActivity wall, int position) {
        RecyclerView list = wall.findViewById(R.id.recycleView);
        // scrollToPosition alone leaves no holder; the explicit 1080×1920 measure and layout
        // create the holder for the position before it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end and pulls it further up, as a finger does to load more. */
    private static void pullUpAtTheEnd(WorkWallActivity wall) throws InterruptedException {
        RecyclerView list = wall.findViewById(R.id.recycleView);
        // Scrolls to the last item, then fakes a finger: down at y 400, then 50 moves in 20 px
        // steps from 380 to -600, about 1000 px of upward drag, which the refresh layout reads as
        // a load-more pull.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHarness.waitUntil(() -> false, 200);
        long t = SystemClock.uptimeMillis();
        wall.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= -600; y -= 20) {
            wall.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        wall.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -600, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JsonArray likes(Backend backend, String taskId) {
        // The ids of the users who liked the work with this id, as stored in the backend's
        // wallWorks table.
        return backend.find("wallWorks", "id", taskId).getAsJsonArray("likes");
    }

    @Test
    public void theCoursesWallShowsTheWorksAndATapOpensTheDetailWithItsComments() throws Exception {
        WorkWallActivity wall = wallOfTheCourse("c105");
        assertEquals("作品墙", text(wall.getWindow().getDecorView(), R.id.tv_unit_s));
        // newest first; the last page ends with the closing row
        View first = row(wall, 0);
        assertEquals("乐乐小画家们", text(first, R.id.tv_user_name));
        // The first work carries a video, so its video frame is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_video_frame).getVisibility());
        View second = row(wall, 1);
        assertEquals("朵朵", text(second, R.id.tv_user_name));
        // The second row shows a count of two teacher comments and a voice comment 9 seconds long,
        // written as 9".
        assertEquals("老师点评（2）", text(second, R.id.tv_teacher_comment));
        assertEquals("9\"", text(second, R.id.tv_comment_length));
        View mine = row(wall, 2);
        // Row 2 is the user's own work: it is marked and titled with the idea string in its mine
        // form.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_works_marks).getVisibility());
        assertEquals(wall.getString(R.string.room_listen_my_task_idea, wall.getString(R.string.public_mine)), text(mine, R.id.tv_works_title));
        // Row 3 is the closing row that ends the last page.
        assertEquals(View.VISIBLE, row(wall, 3).findViewById(R.id.rl_test).getVisibility());

        row(wall, 1).performClick();
        Intent detail = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the task id, the level and a courseDate of "3", the value given as term
        // when the course was opened.
        assertEquals("t3002", detail.getStringExtra("taskId"));
        assertEquals("S1", detail.getStringExtra("courseLevel"));
        assertEquals("3", detail.getStringExtra("courseDate"));

        WorkDetailActivity page = open(WorkDetailActivity.class, detail);
        View root = page.getWindow().getDecorView();
        // The detail is ready once its comment list is visible; the list then holds two comments.
        assertTrue(AppHarness.waitUntil(() -> root.findViewById(R.id.rlCommentList).getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("《夏天的海》", text(root, R.id.tvWorkTitle));
        assertEquals("王老师", text(root, R.id.tvTeacherName));
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        // The user name is shown with two leading spaces.
        assertEquals("  朵朵", text(root, R.id.tvUserName));
        // no recording of the child's idea: its block is hidden
        assertEquals(View.GONE, root.findViewById(R.id.rlRootView).getVisibility());

        // sharing offers WeChat and its moments
        root.findViewById(R.id.tv_share).performClick();
        // Sharing opens a Shareboard popup, which is dismissed so it does not outlive the test.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board instanceof Shareboard && board.isShowing());
        board.dismiss();
        AppHarness.waitUntil(() -> false, 100);

        // a like on the detail page goes back to the wall
        root.findViewById(R.id.iv_love).performClick();
        // The like adds u1001 to the likes of t3002 on the backend.
        assertTrue(AppHarness.waitUntil(() -> likes(backend, "t3002").contains(new JsonPrimitive("u1001")), AppHarness.PATIENCE));
        AppHarness.waitUntil(() -> false, 200);
        page.onBackPressed();
        // Leaving the detail returns RESULT_OK with isLike true, which carries the like back to
        // the wall.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isLike", false));
    }

    @Test
    public void likeAndUnlikeOnTheWallChangeTheServersLikes() throws Exception {
        WorkWallActivity wall = wall("c105", 4);
        // Row 0 is work t3003. The first tap adds a like and the second removes it, each confirmed
        // on the backend first and then in the adapter's isLike.
        row(wall, 0).findViewById(R.id.ll_works_love).performClick();
        assertTrue(AppHarness.waitUntil(() -> likes(backend, "t3003").size() == 1, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> wall.mAdapter.getDatas().get(0).isLike(), AppHarness.PATIENCE));

        row(wall, 0).findViewById(R.id.ll_works_love).performClick();
        assertTrue(AppHarness.waitUntil(() -> likes(backend, "t3003").size() == 0, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> !wall.mAdapter.getDatas().get(0).isLike(), AppHarness.PATIENCE));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUpToTheLast() throws Exception {
        // Course c2 fills a first page of 15 rows; the pull loads four more, for 19 in all.
        WorkWallActivity wall = wall("c2", 15);
        pullUpAtTheEnd(wall);
        assertTrue(AppHarness.waitUntil(() -> wall.mAdapter.getItemCount() == 19, AppHarness.PATIENCE));
        // The first loaded item, at index 15, is t4002, and the item at index 18 has type 1.
        assertEquals("t4002", wall.mAdapter.getDatas().get(15).getStudentCourseTask().getId());
        assertEquals(1, wall.mAdapter.getDatas().get(18).getType());
    }

    @Test
    public void aQuickSecondTapOnTheWorksIsDropped() throws Exception {
        WorkWallActivity wall = wall("c105", 4);
        View work = row(wall, 1);
        // Two clicks in a row: exactly one start is expected, and nothing more within the next 300
        // ms.
        work.performClick();
        work.performClick();
        assertNotNull(AppHarness.nextStarted(AppHarness.PATIENCE));
        AppHarness.waitUntil(() -> false, 300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void myOwnWorkWithAReportCommentOpensTheReportPage() throws Exception {
        WorkWallActivity wall = wall("c105", 4);
        // The user's own work, which has a report comment, opens a web page at the h5 base URL
        // plus taskReport?taskId=t3001 instead of the detail.
        row(wall, 2).performClick();
        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertNotNull(page);
        assertEquals(backend.h5Url() + "taskReport?taskId=t3001", page.getStringExtra(RouteKeys.URL.name()));
    }

    @Test
    public void aCourseWithoutWorksShowsTheEmptyView() throws Exception {
        WorkWallActivity wall = open(WorkWallActivity.class,
                WorkWallActivity.buildIntent(RuntimeEnvironment.getApplication()).putExtra("courseId", "999"));
        assertTrue(AppHarness.waitUntil(() -> wall.findViewById(R.id.empty_null).getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        // Course 999 has no works, so the empty view shows and the refresh layout is GONE.
        assertEquals(View.GONE, wall.refreshLayout.getVisibility());
    }

    @Test
    public void aWebPageOpensAWorksDetailWithItsComposedPictureAndTheChildsIdea() throws Exception {
        WebViewActivity web = open(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(RouteKeys.URL.name(), backend.h5Url() + "weeklyReport")
                .putExtra(RouteKeys.FROMPAGE.name(), "test"));
        WebView view = ((WebViewFragment) web.getSupportFragmentManager()
                .findFragmentById(com.drabero.modulehybird.R.id.fl_content)).getWebView();
        // Hands the page's WebViewClient a commetdetail link, as the page would on a tap; the
        // client must start WorkDetailActivity with the link's parameters.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "msbshy://commetdetail?taskId=t3001&courseLevel=S1&courseDate=3");
        Intent detail = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());

        WorkDetailActivity page = open(WorkDetailActivity.class, detail);
        View root = page.getWindow().getDecorView();
        // Work t3001 has a recording of the idea, so its block shows, with the composed picture in
        // place of the cover and the length shown as 00:12.
        assertTrue(AppHarness.waitUntil(() -> root.findViewById(R.id.rlRootView).getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_complex_image).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.llCoverLayout).getVisibility());
        assertEquals(page.getString(R.string.room_listen_my_task_idea, page.getString(R.string.public_mine)), text(root, R.id.tvWorksTitle));
        assertEquals("00:12", text(root, R.id.tvTotalProgress));
        assertEquals("《夏天的海》", text(root, R.id.tvWorkTitle));
    }

    @Test
    public void aWorkThatIsGoneSaysSo() throws Exception {
        // Task t0 does not exist on the backend, so the detail shows a toast that the work does
        // not exist.
        open(WorkDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class).putExtra("taskId", "t0"));
        assertTrue(AppHarness.waitUntil(() -> "作品不存在".equals(AppHarness.toast()), AppHarness.PATIENCE));
    }
}
