/*
 * Checks the learning report activity against the backend returned by AppHarness.start(). report()
 * signs in a user, opens the activity with a course id and the extras the course detail passes,
 * and pauses briefly for its first loads. Tests then read the text views, wait for the QR code
 * bitmap, and inspect the backend's wallWorks rows and uploaded files. This shows whether the
 * captured poster was stored and attached to the work as reportImage. Storage permissions are
 * granted before each test. tearDown destroys the controller, so each test must have called
 * report().
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.componentclassroom.R;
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

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class LearningReportActivityTest {
    /**
     * Backend tables and uploaded-file map, inspected after the screen has acted.
     */
    private Backend backend;
    private ActivityController<LearningReportActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // controller is set only in report(), so a test that never opens a report fails here with
        // a null pointer.
        controller.pause().stop().destroy();
    }

    /** The report of a course, as the course detail's report step opens it. */
    private LearningReportActivity report(String userId, String courseId) throws InterruptedException {
        // The login id and the nested user id both get the same value.
        UserManager.getInstance().setUserEntity(new LoginBean().setId(userId).setUser(new LoginBean.UserBean().setId(userId)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningReportActivity.class)
                .putExtra("courseId", courseId)
                .putExtra("nextChapterId", "ch2")
                .putExtra("courseType", "体验课")
                .putExtra("term", "3");
        controller = Robolectric.buildActivity(LearningReportActivity.class, intent).setup();
        // A condition that is never true makes waitUntil just wait 200 ms, letting the activity's
        // first requests start. The result is ignored.
        AppHarness.waitUntil(() -> false, 200);
        return controller.get();
    }

    private static String text(LearningReportActivity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void theReportShowsTheWorkAndItsPosterWithTheQrCodeIsUploaded() throws Exception {
        LearningReportActivity report = report("u1001", "c105");
        // The texts are filled asynchronously, so only the first one is polled. The rest are read
        // directly once it matches.
        assertTrue(AppHarness.waitUntil(() -> text(report, R.id.tv_learn_day).equals("1天"), AppHarness.PATIENCE));
        assertEquals("1次", text(report, R.id.tv_interact_num));
        assertEquals("1幅", text(report, R.id.tv_works_num));
        assertEquals("小画家", text(report, R.id.tv_user_name));
        assertEquals("《夏天的海》", text(report, R.id.tv_content));
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_draw).getVisibility());

        // once the work is shown, the QR code of its page is drawn, the share buttons open and
        // the captured poster goes to the picture store and onto the work
        ImageView code = report.findViewById(R.id.iv_code);
        assertTrue(AppHarness.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, AppHarness.PATIENCE));
        assertTrue(report.findViewById(R.id.rl_wechat).isEnabled());
        // find returns the live row object, so the polling lambda below sees reportImage as soon
        // as it is added.
        JsonObject work = backend.find("wallWorks", "id", "t3001");
        assertTrue(AppHarness.waitUntil(() -> work.has("reportImage"), AppHarness.PATIENCE));
        // Exactly one file reaches the store, the poster.
        assertEquals(1, backend.files.size());
        // The reportImage URL must end with the stored file's key without its "/oss/avatars"
        // prefix, e.g. key "/oss/avatars/x.png" requires the suffix "/x.png".
        assertTrue(work.get("reportImage").getAsString().endsWith(backend.files.keySet().iterator().next().replaceFirst("^/oss/avatars", "")));
        // The QR-code panel is hidden again once the poster has been captured.
        assertEquals(View.GONE, report.findViewById(R.id.cl_code).getVisibility());
        // the poster is saved to the album too
        try (android.database.Cursor album = report.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Exactly one image row is in the media store, the saved poster.
            assertEquals(1, album.getCount());
        }
    }

    @Test
    public void aReportAlreadyDrawnIsNotUploadedAgain() throws Exception {
        // Setting reportImage on the live row beforehand makes the work look already drawn.
        backend.find("wallWorks", "id", "t3001").addProperty("reportImage", "http://127.0.0.1/oss/avatars/old.png");
        LearningReportActivity report = report("u1001", "c105");
        ImageView code = report.findViewById(R.id.iv_code);
        assertTrue(AppHarness.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, AppHarness.PATIENCE));
        // A fixed 500 ms pause gives any upload that would happen time to reach the store before
        // asserting that none did.
        AppHarness.waitUntil(() -> false, 500);
        assertTrue(backend.files.isEmpty());
    }

    @Test
    public void aWorkWithNeitherVideoNorPictureStillShowsTheStudentAndCanBeShared() throws Exception {
        // u2001's latest work of c2 has no video and no single picture
        LearningReportActivity report = report("u2001", "c2");
        assertTrue(AppHarness.waitUntil(() -> text(report, R.id.tv_user_name).equals("朵朵"), AppHarness.PATIENCE));
        assertEquals("《海底世界》", text(report, R.id.tv_content));
        assertEquals(View.GONE, report.findViewById(R.id.iv_draw).getVisibility());
        ImageView code = report.findViewById(R.id.iv_code);
        assertTrue(AppHarness.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, AppHarness.PATIENCE));
        assertTrue(report.findViewById(R.id.rl_wechat).isEnabled());
    }

    @Test
    public void aCourseWithoutAWorkSaysTheDataFailed() throws Exception {
        LearningReportActivity report = report("u1002", "c105");
        // For u1002 and c105 the failure shows only as this toast, and the share button stays
        // disabled.
        assertTrue(AppHarness.waitUntil(() -> "数据获取失败".equals(AppHarness.toast()), AppHarness.PATIENCE));
        assertFalse(report.findViewById(R.id.rl_wechat).isEnabled());
    }
}
