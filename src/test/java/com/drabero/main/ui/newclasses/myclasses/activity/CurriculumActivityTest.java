/*
 * Drives the curriculum screen and a unit's course list in Robolectric, against the backend that
 * AppHarness.start returns, and checks what a student sees and which clicks open pages. Each test
 * picks the logged-in user through open, which builds and resumes CurriculumActivity and keeps its
 * controller so tearDown can destroy it. page then waits for the three-level pager and one page's
 * rows, and lays that list out so rows can be fetched by position. Tests that make a load fail
 * swap the stored base URL and put the saved one back before pressing retry.
 */
package com.drabero.main.ui.newclasses.myclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.newclasses.activity.UCourseListActivity;
import com.google.gson.JsonObject;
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
public class CurriculumActivityTest {
    /**
     * Set only by open, and left null by a test that builds its own screen instead.
     */
    private ActivityController<CurriculumActivity> controller;
    /**
     * The backend whose tables a test edits before opening a screen, to shape what that screen
     * loads.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
    }

    @After
    public void tearDown() {
        // Null when the test never called open, as in the unit-list test, which destroys its own
        // controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private CurriculumActivity open(String userId) {
        // The user must be set before the build; the tests see different screens for u1001 and
        // u1002 only because of this.
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId(userId)));
        // setup takes the activity through create, start and resume, so its views exist when this
        // returns.
        controller = Robolectric.buildActivity(CurriculumActivity.class, CurriculumActivity.buildIntent(RuntimeEnvironment.getApplication())).setup();
        return controller.get();
    }

    /** The list of a page of the level pager, once it has the given number of rows, laid out. */
    private static RecyclerView page(CurriculumActivity screen, int position, int rows) throws Exception {
        ViewPager pager = screen.findViewById(R.id.vp_data);
        // Three pages are expected, one per level; waiting on the adapter's count keeps getItem
        // from being asked for a page before the level list has arrived.
        assertTrue(AppHarness.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, AppHarness.PATIENCE));
        // getView is used directly, so the fragment at that position must already have its view; a
        // null here fails the test with an exception.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.rv_data);
        // The rows arrive later than the pages, so the count is polled again until it equals rows.
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == rows, AppHarness.PATIENCE));
        // Both specs are EXACTLY, so the list takes a phone-sized 1080 by 3000 pixels; without
        // measure and layout a RecyclerView has no view holders, and row would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out row, so this
        // throws unless page has laid the list out with that row in view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theHolidayPageOpensAnOpenCourseAndExplainsALockedOne() throws Exception {
        RecyclerView holidays = page(open("u1001"), 0, 2);
        // Row 1 is the locked holiday course; row 0 is the open one.
        assertEquals(View.VISIBLE, row(holidays, 1).findViewById(R.id.rl_lock).getVisibility());

        row(holidays, 1).performClick();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        // The expected text is searched for in the whole decor view of the latest dialog.
        assertTrue(AppHarness.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "春节前一周解锁"));
        // Passing means that no route to the detail page was requested within 300 ms of the click
        // on the locked row.
        assertNull(AppHarness.requested("/room/CourseDetailActivity", 300));

        row(holidays, 0).performClick();
        // The detail page receives the course id and a formatted date as extras of the route
        // request.
        Bundle detail = AppHarness.requested("/room/CourseDetailActivity", AppHarness.PATIENCE);
        assertEquals("h1", detail.getString("courseId"));
        assertEquals("2026-12-31 19:00 周四", detail.getString("date"));
    }

    @Test
    public void aHolidayRowReboundToAnotherLessonTypeShowsNothingOfTheLastOne() throws Exception {
        // Copies course c101 into the holiday shelf under a new id, so the holiday page has three
        // rows and the third is of c101's lesson type.
        JsonObject other = backend.find("courses", "courseId", "c101").deepCopy();
        other.addProperty("courseId", "h9");
        other.addProperty("shelf", "holiday");
        backend.table("courses").add(other);
        RecyclerView holidays = page(open("u1001"), 0, 3);
        RecyclerView.ViewHolder first = holidays.findViewHolderForAdapterPosition(0);
        assertTrue(AppHarness.shows(first.itemView, "元旦贺卡"));

        // Binds the first row's holder to position 2 by hand, as recycling during a scroll would.
        // The row must hide, and rebinding it to position 0 must show it again, so the visibility
        // chosen for one row never sticks to the holder.
        holidays.getAdapter().onBindViewHolder(first, 2);
        assertEquals(View.GONE, first.itemView.getVisibility());
        holidays.getAdapter().onBindViewHolder(first, 0);
        assertEquals(View.VISIBLE, first.itemView.getVisibility());
    }

    @Test
    public void lockedLevelsAndUnitsStayClosed() throws Exception {
        CurriculumActivity screen = open("u1001");
        // Pager position 1, expected to list three units.
        RecyclerView units = page(screen, 1, 3);
        // the tabs start on the student's current level
        assertEquals("第一级", ((TextView) screen.findViewById(R.id.tv_l_tips)).getText().toString());

        // The click goes to the inner ll_item of row 2, the locked unit, not to the row view
        // itself.
        units.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item).performClick();
        assertEquals("当前单元未解锁，无法选择", AppHarness.toast());
        // getNextStartedActivity returns null when nothing was started, so the locked unit opened
        // no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Pager position 2 is a locked level: its page shows the unlock notice and hides its
        // refreshing list.
        View lockedLevel = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.vp_data)).getAdapter()).getItem(2).getView();
        assertEquals(View.VISIBLE, lockedLevel.findViewById(R.id.ll_myclass_unlock).getVisibility());
        assertEquals(View.GONE, lockedLevel.findViewById(R.id.srl_refresh).getVisibility());
    }

    @Test
    public void aStudentWithoutASystemIsAskedToBuyOne() throws Exception {
        // u1002 has no course system, so the screen offers a purchase instead of the level tabs.
        CurriculumActivity screen = open("u1002");
        TextView button = screen.findViewById(R.id.tv_not_login);
        // The button text changes only after the load finishes, hence the wait.
        assertTrue(AppHarness.waitUntil(() -> "购买课程".equals(button.getText().toString()), AppHarness.PATIENCE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_my_couse_default).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tab_l_unit).getVisibility());
    }

    @Test
    public void aFailedSystemListShowsTheEmptyViewAndItsRetryReloads() throws Exception {
        // The working base URL is saved so it can be restored before the retry.
        String base = MMKVUtil.getInstance().getString(Constants.BASE_URL);
        // Points the stored base URL at a local port, so the request fails and the error view
        // appears.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        CurriculumActivity screen = open("u1001");
        View empty = screen.findViewById(R.id.view_error_view);
        assertTrue(AppHarness.waitUntil(() -> empty.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));

        // Restored before the click, so the retried load reaches the backend.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, base);
        empty.findViewById(R.id.tv_net_empty_retry).performClick();

        // page waits for the three levels and the three units, which shows that the retry reloaded
        // everything.
        page(screen, 1, 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tab_l_unit).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aUnitsFailedCourseListShowsTheEmptyViewAndItsRetryReloads() throws Exception {
        // The user is set by hand here, because this test builds UCourseListActivity directly
        // instead of calling open.
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        String base = MMKVUtil.getInstance().getString(Constants.BASE_URL);
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        // The extras name the course system, level and unit whose courses the screen loads.
        Intent unit = new Intent(RuntimeEnvironment.getApplication(), UCourseListActivity.class)
                .putExtra("courseSup", "S1").putExtra("courseLevel", "L1").putExtra("courseUnit", "U2").putExtra("courseDesc", "U2 四季");
        ActivityController<UCourseListActivity> courses = Robolectric.buildActivity(UCourseListActivity.class, unit).setup();
        View empty = courses.get().findViewById(R.id.empty_null);
        assertTrue(AppHarness.waitUntil(() -> empty.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        // While the empty view shows, the refresh layout that holds the list stays hidden.
        assertEquals(View.GONE, courses.get().findViewById(R.id.refreshLayout).getVisibility());

        MMKVUtil.getInstance().putString(Constants.BASE_URL, base);
        empty.findViewById(R.id.tv_net_empty_retry).performClick();

        RecyclerView rows = courses.get().findViewById(R.id.rv_content);
        // Two courses come back for this unit once the request reaches the backend.
        assertTrue(AppHarness.waitUntil(() -> rows.getAdapter().getItemCount() == 2, AppHarness.PATIENCE));
        assertEquals(View.VISIBLE, courses.get().findViewById(R.id.refreshLayout).getVisibility());
        // This controller is not kept in the field, so the test destroys it itself.
        courses.pause().stop().destroy();
    }
}
