package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.componentclassroom.R;
import com.drabero.main.ui.app.MainActivity;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** A course opened from the my-course tab shows its name, description and chapters from the backend. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    private ActivityController<CourseDetailActivity> controller;
    private ActivityController<MainActivity> main;

    @After
    public void leave() {
        // leaving the screen stops its download
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The user's way: the splash, the main screen's my-course tab, the course's card. */
    private CourseDetailActivity fromMyCourse(String title) throws Exception {
        AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        MMKVUtil.getInstance().putBoolean("course_guide_show_tag", true);
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1001").setUser(new LoginBean.UserBean().setId("u1001")));
        // the user has granted storage and the device has room for the course
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 2000000, 2000000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 2000000, 2000000);
        main = Robolectric.buildActivity(MainActivity.class, AppHarness.throughSplash()).setup();
        AppreciationCourseActivityTest.tapCard(main.get(), title);
        Intent intent = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        return controller.get();
    }

    private CourseDetailActivity open(String courseId) throws Exception {
        AppHarness.start();
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        ARouter.getInstance().build("/room/CourseDetailActivity").withString("courseId", courseId)
                .withString("date", "2026-12-16 周三").navigation(RuntimeEnvironment.getApplication());
        Intent intent = AppHarness.nextStarted(AppHarness.PATIENCE);
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theCourseShowsItsChapters() throws Exception {
        CourseDetailActivity detail = fromMyCourse("夏天的海");
        TextView name = detail.findViewById(R.id.tvClassName);
        assertTrue(AppHarness.waitUntil(() -> "夏天的海".equals(name.getText().toString()), AppHarness.PATIENCE));
        assertEquals("用蓝色和白色画大海和浪花。", ((TextView) detail.findViewById(R.id.tvClassDesc)).getText().toString());
        // the course's template comes, then its package downloads (by itself, or through the download button where it shows)
        RecyclerView steps = detail.findViewById(R.id.rvContentStep);
        assertTrue(AppHarness.waitUntil(() -> {
            CoursePlayerActivityTest.downloadIfOffered(detail);
            return steps.getAdapter().getItemCount() >= 2;
        }, AppHarness.PATIENCE));
        // the course's content.json download finishes: okdownload reports its end and the file gets its own name
        java.io.File saved = new java.io.File(com.drabero.component.util.FileUtil.getCourseSavePath(detail));
        assertTrue(AppHarness.waitUntil(() -> found(saved, "content.json"), AppHarness.PATIENCE));
        // opening the course told the backend: the student is among its learners now
        assertTrue(AppHarness.backend.find("courseDetails", "id", "c105").getAsJsonArray("learners").toString().contains("u1001"));
        // the first chapter, once downloaded, opens the player
        CoursePlayerActivityTest.tapWhenDownloaded(detail, 0);
        assertEquals(CoursePlayerActivity.class.getName(), AppHarness.nextStarted(0).getComponent().getClassName());
    }

    private static boolean found(java.io.File dir, String name) {
        return file(dir, name) != null;
    }

    /** The file of this name nearest the top of the folder, or null. */
    private static java.io.File file(java.io.File dir, String name) {
        java.io.File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        java.io.File inside = null;
        for (java.io.File f : files) {
            if (f.getName().equals(name)) {
                return f;
            }
            if (inside == null && f.isDirectory()) {
                inside = file(f, name);
            }
        }
        return inside;
    }

    @Test
    public void aCourseTheBackendDoesNotKnowIsReported() throws Exception {
        open("c404");
        assertTrue(AppHarness.waitUntil(() -> String.valueOf(AppHarness.toast()).startsWith("获取课程失败"), AppHarness.PATIENCE));
    }

    private static android.app.Dialog retryDialog() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.drabero.commonlib.widget.CommonCenterDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static final String COURSE_DETAIL = "ts/v2/teaching/student/course/getCourseDetail";

    /** With storage granted, the course read drops the given file from the store; gives the plain read back. */
    private static java.util.function.Function<standin.Backend.Request, Object> withoutFile(String file) throws Exception {
        AppHarness.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 2000000, 2000000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 2000000, 2000000);
        java.util.function.Function<standin.Backend.Request, Object> detailRead = AppHarness.backend.handler(COURSE_DETAIL);
        AppHarness.backend.route(COURSE_DETAIL, r -> {
            Object course = detailRead.apply(r);
            AppHarness.backend.files.remove(file);
            return course;
        });
        return detailRead;
    }

    /** A course file the store does not have: the download fails, is reported and shown with a retry that downloads again. */
    @Test
    public void aFailedDownloadIsShownAndRetried() throws Exception {
        java.util.function.Function<standin.Backend.Request, Object> detailRead = withoutFile("/oss/courses/c105/p1/moon.png");
        CourseDetailActivity detail = open("c105");
        assertTrue(AppHarness.waitUntil(() -> retryDialog() != null, AppHarness.PATIENCE));
        android.app.Dialog retry = retryDialog();
        String told = ((TextView) retry.findViewById(R.id.ui_tv_dialog_description)).getText().toString();
        assertTrue(told, told.contains("p1/moon.png"));
        assertTrue(AppHarness.waitUntil(() -> AppHarness.backend.table("downloadErrorLogs").toString().contains("p1/moon.png"), AppHarness.PATIENCE));
        // the file is back: the retry reads the course again and its first chapter downloads
        AppHarness.backend.route(COURSE_DETAIL, detailRead);
        retry.findViewById(R.id.ui_tv_dialog_right).performClick();
        assertTrue(AppHarness.waitUntil(() -> found(new java.io.File(com.drabero.component.util.FileUtil.getCourseSavePath(detail)), "moon.png"), AppHarness.PATIENCE));
        assertEquals(false, detail.isFinishing());
    }

    /** A chapter video the store does not have: its caching fails and is shown with a retry, as a failed course file is. */
    @Test
    public void aVideoThatFailsToCacheIsShown() throws Exception {
        java.util.function.Function<standin.Backend.Request, Object> detailRead = withoutFile("/oss/courses/c105/p1/intro.mp4");
        try {
            open("c105");
            assertTrue(AppHarness.waitUntil(() -> retryDialog() != null, AppHarness.PATIENCE));
            String told = ((TextView) retryDialog().findViewById(R.id.ui_tv_dialog_description)).getText().toString();
            assertTrue(told, told.contains("p1/intro.mp4"));
        } finally {
            // the stand-in keeps its routes from test to test
            AppHarness.backend.route(COURSE_DETAIL, detailRead);
        }
    }
}
