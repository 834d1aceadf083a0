package com.drabero.main.ui.mycourse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.mycourse.activity.WeeklyReportListActivity;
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

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {
    private Backend backend;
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
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId(userId)));
    }

    /** The main screen from the splash's skip button, then the my-course tab. */
    private MainActivity myCourseTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, AppHarness.skipSplash()).setup();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.bottombarlayout)).getChildAt(1).performClick();
        AppHarness.waitUntil(() -> false, 300);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return laidOut(main.findViewById(R.id.rv_content));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int picture(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void coursesShowBySectionAndACourseOpensItsDetail() throws Exception {
        logIn("u1001");
        MainActivity main = myCourseTab();
        RecyclerView list = main.findViewById(R.id.rv_content);
        // header, 即将上课 + 1, 今日更新 + 1, 往日学习 + the first page of 2
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 8, AppHarness.PATIENCE));
        list(main);
        assertEquals("S1 色彩启蒙", text(row(list, 0), R.id.tv_level));
        assertEquals("即将上课", text(row(list, 1), R.id.tv_course_type));
        assertEquals("每周三、周六上新课", text(row(list, 1), R.id.tv_tips));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.rl_lock).getVisibility());
        assertEquals("今日更新", text(row(list, 3), R.id.tv_course_type));
        assertEquals("夏天的海", text(row(list, 4), R.id.tv_class_name));

        row(list, 4).performClick();

        Postcard route = AppHarness.lostRoute(AppHarness.PATIENCE);
        assertNotNull(route);
        assertEquals("/room/CourseDetailActivity", route.getPath());
        assertEquals("c105", route.getExtras().getString("courseId"));
        assertEquals("NORMAL", route.getExtras().getString("lessonType"));
        assertEquals("2026-12-16 19:00 周三", route.getExtras().getString("date"));
        assertEquals("夏天的海", MMKVUtil.getInstance().getString("courseName"));
    }

    @Test
    public void weeklyReportsListOpensAReportWhoseVisitMarksItRead() throws Exception {
        logIn("u1001");
        MainActivity main = myCourseTab();
        RecyclerView list = main.findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 8, AppHarness.PATIENCE));
        View head = row(list(main), 0);
        assertEquals("2个", text(head, R.id.tv_weekly));
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_weekly).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.icon_weekly).getVisibility());
        head.findViewById(R.id.ll_weekly).performClick();

        ActivityController<WeeklyReportListActivity> reports = Robolectric.buildActivity(WeeklyReportListActivity.class,
                AppHarness.nextStarted(AppHarness.PATIENCE)).setup();
        RecyclerView rows = reports.get().findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> rows.getAdapter().getItemCount() == 2, AppHarness.PATIENCE));
        View report = row(laidOut(rows), 0);
        assertEquals("1-2:", text(report, R.id.tv_unit_num));
        assertEquals("夏天的海", text(report, R.id.tv_course_name));
        assertEquals(R.mipmap.main_report_no_check, picture(report, R.id.iv_check_look));
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_bear_coin).getVisibility());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.iv_bear_coin).getVisibility());
        report.findViewById(R.id.rl_root_view).performClick();

        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(backend.h5Url() + "weekReport?weekReportId=5", page.getStringExtra(RouteKeys.URL.name()));
        reports.pause().stop();
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        assertTrue(AppHarness.waitUntil(() -> backend.find("weekReports", "id", "5").get("clicks").getAsInt() == 1, AppHarness.PATIENCE));
        web.pause().stop().destroy();
        reports.restart().resume();

        assertTrue(AppHarness.waitUntil(() -> picture(row(laidOut(rows), 0), R.id.iv_check_look) == R.mipmap.main_report_have_check, AppHarness.PATIENCE));
        reports.pause().stop().destroy();
    }
}
