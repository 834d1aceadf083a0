/*
 * Feeds the courseware download presenter a course whose content.json names one background inside
 * the course and one image that climbs two folders up, all served by the harness backend. This
 * object is the presenter's view: its two callbacks append markers, and the test waits for "done"
 * before looking at the disk. The in-folder file must be written whole and the outside path must
 * not exist.
 */
package com.drabero.componentclassroom.coursewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drabero.component.util.FileUtil;
import com.drabero.componentclassroom.coursewares.mvp.manager.CoursewaresMvpManager;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** A courseware's download: a file its content names outside the course folder is not written, the rest finishes. */
@RunWith(RobolectricTestRunner.class)
public class CoursewarseDownloadPresenterTest {
    private final StringBuilder events = new StringBuilder();

    // the view's side, as CoursewaresActivity has it
    public void getRootFilePath(String filePath) {
        events.append("root ");
    }

    public void courseWaresDownSuccess() {
        events.append("done ");
    }

    @Test
    public void aFileOutsideTheCourseFolderIsSkipped() throws Exception {
        AppHarness.start();
        Application app = RuntimeEnvironment.getApplication();
        // The image path ../../escape.png resolves outside saved + "w9/", which is the case the
        // download must skip.
        String content = "{\"steps\":[{\"tag\":\"T1\",\"scene\":\"hotspot\",\"background\":\"bg.png\",\"image\":\"../../escape.png\"}]}";
        AppHarness.backend.files.put("/oss/wares/w9/content.json", content.getBytes(StandardCharsets.UTF_8));
        AppHarness.backend.files.put("/oss/wares/w9/bg.png", new byte[]{1, 2, 3});
        // The escaping file really is served, so its absence on disk comes from the presenter
        // skipping it, not from a failed fetch.
        AppHarness.backend.files.put("/oss/escape.png", new byte[]{4});
        CourseDetailBean bean = new CourseDetailBean();
        // Only the zip's address is given; the step files are registered under oss/wares/w9/,
        // beside it.
        bean.setContentUrl(AppHarness.backend.fileUrl("oss/wares/w9.zip"));

        CoursewaresMvpManager.createCoursewarseDownloadPresenterDelegate(this).setCourseDetail(app, bean, "w9");
        assertTrue(AppHarness.waitUntil(() -> events.toString().contains("done"), AppHarness.PATIENCE));
        // The root path callback must come before the completion callback.
        assertTrue(events.toString().startsWith("root "));
        String saved = FileUtil.getCourseSavePath(app);
        // bg.png was served as three bytes, so a length of 3 shows it was saved whole.
        assertEquals(3, new File(saved + "w9/bg.png").length());
        assertFalse(new File(saved + "w9/../../escape.png").exists());
    }
}
