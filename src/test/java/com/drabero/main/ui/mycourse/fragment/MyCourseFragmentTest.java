/*
 * Exercises the my-course tab of MainActivity and the screens it leads to, under Robolectric. The
 * tests cover the sectioned course list with paging, locked courses, the no-course and guest
 * prompts, the error view with retry, weekly reports and their read mark, and the curriculum down
 * to a unit's courses. Each test logs in as u1001 or u1002; most then build MainActivity into
 * controller through myCourseTab, which tearDown destroys when set. Rows are read only after the
 * RecyclerView is laid out at a fixed size. A course opening is checked through the route request
 * that AppHarness.requested returns, not through a started Intent.
 */
package com.drabero.main.ui.mycourse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.home.fragment.HomeFragment;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.mycourse.activity.WeeklyReportListActivity;
import com.drabero.main.ui.newclasses.activity.UCourseListActivity;
import com.drabero.main.ui.newclasses.myclasses.activity.CurriculumActivity;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {
    /**
     * Route path by which the course detail is requested; requested returns that request's extras,
     * or null if none arrives in time.
     */
    private static final String COURSE_DETAIL = "/room/CourseDetailActivity";
    private Backend backend;
    /**
     * Stays null in the test that never builds MainActivity, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        // the course guide video is shown once per install: this one has seen it
        MMKVUtil.getInstance().putBoolean("course_guide_show_tag", true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void logIn(String userId) {
        UserManager.getInstance().setUserEntity(new LoginBean().setId(userId).setUser(new LoginBean.UserBean().setId(userId)));
    }

    /** The main screen from the splash's skip button, then the my-course tab. */
    private View myCourseTab() throws Exception {
        // AppHarness.throughSplash yields the Intent the splash starts; several tests instead pass
        // the other overload a plain MainActivity Intent.
        return myCourseTab(AppHarness.throughSplash());
    }

    /** The my-course tab's own view (the other tabs have views of the same ids). */
    private View myCourseTab(Intent start) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.bottombarlayout)).getChildAt(1).performClick();
        AppHarness.waitUntil(() -> false, 300);
        // Found by its TAB_MYCOURSE tag, then its root view is returned so id lookups stay inside
        // this tab.
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MYCOURSE).getView();
    }

    private static RecyclerView list(View main) {
        // Lays the list out before returning so callers can read rows right away.
        return laidOut(main.findViewById(R.id.rv_content));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exactly 1080 by 4000 px, tall enough that every row these tests read gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws on a null holder, so call it only on a list that has been laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int picture(View row, int id) {
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which is how the read and unread report icons are told apart.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void coursesShowBySectionAndACourseOpensItsDetail() throws Exception {
        logIn("u1001");
        View main = myCourseTab();
        RecyclerView list = main.findViewById(R.id.rv_content);
        // header, 即将上课 + 1, 今日更新 + 1, 往日学习 + the first page of 2
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 8, AppHarness.PATIENCE));
        list(main);
        assertEquals("S1 色彩启蒙", text(row(list, 0), R.id.tv_level));
        // 3 of the level's 12 courses
        assertEquals(25, ((ProgressBar) row(list, 0).findViewById(R.id.pb_course_progress)).getProgress());
        assertEquals("即将上课", text(row(list, 1), R.id.tv_course_type));
        assertEquals("每周三、周六上新课", text(row(list, 1), R.id.tv_tips));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.rl_lock).getVisibility());
        assertEquals("今日更新", text(row(list, 3), R.id.tv_course_type));
        assertEquals("夏天的海", text(row(list, 4), R.id.tv_class_name));
        // the teacher's comments on the student's works not yet seen
        assertTrue(AppHarness.waitUntil(() -> main.findViewById(R.id.tv_student_check_your_works).getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("你有2条作品点评未查看", text(main, R.id.tv_student_check_your_works));

        // The list is laid out again before the click so row 4 has a view holder.
        row(list(main), 4).performClick();

        // Clicking row 4 requests the detail route with the course id, lesson type and date, and
        // stores the course name under courseName.
        Bundle detail = AppHarness.requested(COURSE_DETAIL, AppHarness.PATIENCE);
        assertEquals("c105", detail.getString("courseId"));
        assertEquals("NORMAL", detail.getString("lessonType"));
        assertEquals("2026-12-16 19:00 周三", detail.getString("date"));
        assertEquals("夏天的海", MMKVUtil.getInstance().getString("courseName"));
    }

    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // Touches down 10 px above the bottom, makes twenty 40 px moves every 16 ms, and lifts at
        // 400 ms 800 px higher.
        int x = layout.getWidth() / 2;
        int y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 800, 0));
    }

    @Test
    public void pullingUpAtTheEndAddsTheNextHistoryPageAndThenTheEnd() throws Exception {
        logIn("u1001");
        View main = myCourseTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = main.findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 8, AppHarness.PATIENCE));
        // Scrolls to the last row, index 7, and pauses so the pull-up starts at the list's end.
        list.scrollToPosition(7);
        AppHarness.waitUntil(() -> false, 200);

        pullUp(main.findViewById(R.id.refreshLayout));

        // the last page's two courses and the end row
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 11, AppHarness.PATIENCE));
        assertEquals("认识颜色", text(row(list(main), 9), R.id.tv_class_name));
        // The end row at position 10 has view type 13.
        assertEquals(13, list.getAdapter().getItemViewType(10));
    }

    @Test
    public void aLockedCourseTellsWhenItOpensInsteadOfOpeningIt() throws Exception {
        logIn("u1001");
        View main = myCourseTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = main.findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 8, AppHarness.PATIENCE));

        // Row 2 is the locked upcoming course.
        row(list(main), 2).performClick();

        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        assertTrue(AppHarness.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "12月19日开课"));
        // A null after 500 ms means the locked course's detail was never requested.
        assertNull(AppHarness.requested(COURSE_DETAIL, 500));
    }

    @Test
    public void withoutCoursesTheButtonBuysOneAndWithoutLogInItLogsIn() throws Exception {
        // u1002 has no courses, which brings up the default prompt.
        logIn("u1002");
        View main = myCourseTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View prompt = main.findViewById(R.id.ll_my_couse_default);
        TextView button = main.findViewById(R.id.tv_not_login);
        assertTrue(AppHarness.waitUntil(() -> prompt.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("购买课程", button.getText().toString());
        assertEquals("购买课程后即可开始学习哦", ((TextView) main.findViewById(R.id.tv_login_desc)).getText().toString());
        button.performClick();
        // The buy button switches MainActivity to its home tab instead of starting a new screen.
        assertTrue(AppHarness.waitUntil(() -> controller.get().getCurrentFragment() instanceof HomeFragment, AppHarness.PATIENCE));

        // After logout, reselecting tab 1 redraws the same prompt with guest text, so the button
        // reference held above stays valid.
        UserManager.getInstance().logout();
        ((ViewGroup) controller.get().findViewById(R.id.bottombarlayout)).getChildAt(1).performClick();
        assertTrue(AppHarness.waitUntil(() -> "未登录".equals(button.getText().toString()), AppHarness.PATIENCE));
        button.performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName());
    }

    @Test
    public void aFailedRequestShowsTheEmptyViewAndItsRetryReloads() throws Exception {
        logIn("u1001");
        String base = MMKVUtil.getInstance().getString(Constants.BASE_URL);
        // Points requests at a local address so the first load fails.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        View main = myCourseTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View empty = main.findViewById(R.id.view_error_view);
        assertTrue(AppHarness.waitUntil(() -> empty.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        // The normal content hides while the error view shows.
        assertEquals(View.GONE, main.findViewById(R.id.rl_normal).getVisibility());

        // The base URL is restored before the retry, or the retry would fail again.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, base);
        empty.findViewById(R.id.tv_net_empty_retry).performClick();

        RecyclerView list = main.findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 8, AppHarness.PATIENCE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_normal).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void weeklyReportsListOpensAReportWhoseVisitMarksItRead() throws Exception {
        logIn("u1001");
        View main = myCourseTab();
        RecyclerView list = main.findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 8, AppHarness.PATIENCE));
        View head = row(list(main), 0);
        // The header reports 2 weekly reports and shows their entry and its icon.
        assertEquals("2个", text(head, R.id.tv_weekly));
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_weekly).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.icon_weekly).getVisibility());
        head.findViewById(R.id.ll_weekly).performClick();

        // Built from the Intent that the header click started.
        ActivityController<WeeklyReportListActivity> reports = Robolectric.buildActivity(WeeklyReportListActivity.class,
                AppHarness.nextStarted(AppHarness.PATIENCE)).setup();
        RecyclerView rows = reports.get().findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> rows.getAdapter().getItemCount() == 2, AppHarness.PATIENCE));
        View report = row(laidOut(rows), 0);
        assertEquals("1-2:", text(report, R.id.tv_unit_num));
        assertEquals("夏天的海", text(report, R.id.tv_course_name));
        // The first report is unread, so its icon was created from main_report_no_check.
        assertEquals(R.mipmap.main_report_no_check, picture(report, R.id.iv_check_look));
        // Only the first report shows the bear coin.
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_bear_coin).getVisibility());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.iv_bear_coin).getVisibility());
        report.findViewById(R.id.rl_root_view).performClick();

        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        // Report id 5 goes into the weekReport query after the backend's h5Url.
        assertEquals(backend.h5Url() + "weekReport?weekReportId=5", page.getStringExtra(RouteKeys.URL.name()));
        // The report list stops while the WebView runs, as it would in the app.
        reports.pause().stop();
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        // Loading the page raises clicks on report 5 to 1 in the backend.
        assertTrue(AppHarness.waitUntil(() -> backend.find("weekReports", "id", "5").get("clicks").getAsInt() == 1, AppHarness.PATIENCE));
        web.pause().stop().destroy();
        // Resuming the report list makes it reload, which brings in the new read state.
        reports.restart().resume();

        // After the reload, the first report's icon comes from main_report_have_check.
        assertTrue(AppHarness.waitUntil(() -> picture(row(laidOut(rows), 0), R.id.iv_check_look) == R.mipmap.main_report_have_check, AppHarness.PATIENCE));
        reports.pause().stop().destroy();
    }

    @Test
    public void curriculumShowsLevelsAndUnitsAndAUnitsCourseOpensItsDetail() throws Exception {
        logIn("u1001");
        // a level-2 course of a unit with the same id does not count in the level-1 unit
        com.google.gson.JsonObject other = backend.find("courses", "courseId", "c104").deepCopy();
        other.addProperty("courseId", "c201");
        other.addProperty("level", "L2");
        backend.table("courses").add(other);
        // tv_course on the tab opens the curriculum screen.
        myCourseTab().findViewById(R.id.tv_course).performClick();
        ActivityController<CurriculumActivity> curriculum = Robolectric.buildActivity(CurriculumActivity.class,
                AppHarness.nextStarted(AppHarness.PATIENCE)).setup();
        ViewPager pager = curriculum.get().findViewById(R.id.vp_data);
        // the holiday page, then the two levels of the current system
        assertTrue(AppHarness.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, AppHarness.PATIENCE));
        // The title shows the current level.
        assertEquals("S1 色彩启蒙", ((TextView) curriculum.get().findViewById(R.id.tv_unit_s)).getText().toString());
        pager.setCurrentItem(1);
        View level = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView units = level.findViewById(R.id.rv_data);
        // Level 1 has three units.
        assertTrue(AppHarness.waitUntil(() -> units.getAdapter().getItemCount() == 3, AppHarness.PATIENCE));
        View unit = row(laidOut(units), 0);
        assertEquals("U1 色彩的秘密", text(unit, R.id.tv_u_name));
        // 3 of 4 learned, a figure that would change if the L2 copy were counted in this unit.
        assertEquals("已学3/4", text(unit, R.id.tv_learned));
        // The third unit is locked.
        assertEquals(View.VISIBLE, row(units, 2).findViewById(R.id.ll_lock_bg).getVisibility());
        unit.findViewById(R.id.ll_item).performClick();

        ActivityController<UCourseListActivity> courses = Robolectric.buildActivity(UCourseListActivity.class,
                AppHarness.nextStarted(AppHarness.PATIENCE)).setup();
        // The course list's title carries the unit name it was opened with.
        assertEquals("U1 色彩的秘密", ((TextView) courses.get().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = courses.get().findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> rows.getAdapter().getItemCount() == 4, AppHarness.PATIENCE));
        // Of the unit's four courses, row 1 is c103.
        row(laidOut(rows), 1).performClick();

        Bundle detail = AppHarness.requested(COURSE_DETAIL, AppHarness.PATIENCE);
        assertEquals("c103", detail.getString("courseId"));
        // The term is passed to the detail request along with the course id.
        assertEquals("T1", detail.getString("term"));
        courses.pause().stop().destroy();
        curriculum.pause().stop().destroy();
    }

    @Test
    public void aStudentWithoutReportsIsToldThereAreNone() throws Exception {
        logIn("u1002");
        // Built straight from buildIntent with no MainActivity, so controller stays null and
        // tearDown skips it.
        ActivityController<WeeklyReportListActivity> reports = Robolectric.buildActivity(WeeklyReportListActivity.class,
                WeeklyReportListActivity.buildIntent(RuntimeEnvironment.getApplication())).setup();
        View empty = reports.get().findViewById(R.id.empty_null);
        assertTrue(AppHarness.waitUntil(() -> empty.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertTrue(AppHarness.shows(empty, "还没有学习周报"));
        // Retry stays hidden because this is the empty state, not an error.
        assertEquals(View.GONE, empty.findViewById(R.id.tv_net_empty_retry).getVisibility());
        reports.pause().stop().destroy();
    }
}
