/*
 * Tests the teacher-call screen started two ways. ring builds it from a hand-made course bean and
 * extras. ringFromCourse opens course detail through ARouter, waits for the download and taps
 * chapter 1, so the call starts as the app starts it. The answered path checks that the video
 * replaces the teacher view, that drawing opens with c2 and that the backend records c1 as
 * completed. The failing path passes an empty video URL and expects the re-download dialog.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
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
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeacherCallActivityTest {
    private Backend backend;
    private ActivityController<TeacherCallActivity> call;
    private ActivityController<CourseDetailActivity> detail;

    @Before
    public void setUp() throws Exception {
        // Storage, camera and audio grants hold for every test; ringFromCourse adds the
        // write-storage grant its download needs.
        backend = AppreciationCourseActivityTest.startAsU1003();
        // the course detail opens the call once these are granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // The isDestroyed check keeps a call that has already been destroyed from being destroyed
        // again.
        if (call != null && !call.get().isDestroyed()) {
            call.pause().stop().destroy();
        }
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    /**
     * A minimal chapter bean with only an id and a chapter type; ring gives c1 type 4 and its
     * neighbours types 0 and 1.
     */
    private static ParagraphListBean chapter(String id, int type) {
        ParagraphListBean bean = new ParagraphListBean();
        bean.setId(id);
        bean.setChapterType(type);
        return bean;
    }

    /** The call as the course detail starts it for its teacher-call chapter c1. */
    private TeacherCallActivity ring(String videoCall) {
        // The bean holds the fields the screen shows and three chapters. The call chapter c1 sits
        // in the middle, so a following chapter c2 exists.
        CourseDetailBean course = new CourseDetailBean();
        course.setCourseName("夏天的海");
        course.setTerm("1");
        course.setTeacherName("王老师");
        course.setTeacherHead(backend.fileUrl("files/teacher_wang.png"));
        ParagraphListBean teacherCall = chapter("c1", 4);
        teacherCall.setOpenSound("c1/ring.mp3");
        course.setParagraphList(Arrays.asList(chapter("c0", 0), teacherCall, chapter("c2", 1)));
        // data carries the whole course and bean the call chapter, both put as Serializable; url
        // is the videoCall argument, so an empty string leaves the call nothing to play.
        Bundle extras = new Bundle();
        extras.putSerializable("data", course);
        extras.putString("url", videoCall);
        extras.putString("class_url", "");
        extras.putSerializable("bean", teacherCall);
        extras.putString("courseType", "体验课");
        extras.putString("courseId", "c105");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCallActivity.class).putExtras(extras);
        call = Robolectric.buildActivity(TeacherCallActivity.class, intent).setup();
        return call.get();
    }

    /** The user opens course c108, it downloads, and taps its teacher-call chapter c1: the call rings. */
    private TeacherCallActivity ringFromCourse() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ShadowStatFs reports 4000000 blocks with 2000000 free and available on external and data
        // storage, so storage checks during the download see free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 2000000, 2000000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 2000000, 2000000);
        ARouter.getInstance().build("/room/CourseDetailActivity").withString("courseId", "c108")
                .withString("date", "2026-12-16 周三").navigation(RuntimeEnvironment.getApplication());
        // ARouter's navigation starts CourseDetailActivity; the intent it recorded is built here.
        detail = Robolectric.buildActivity(CourseDetailActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE)).setup();
        // Position 1 is chapter c1. nextStarted is then given a wait of 0, so the call intent must
        // already have been started by the tap.
        CoursePlayerActivityTest.tapWhenDownloaded(detail.get(), 1);
        Intent intent = AppHarness.nextStarted(0);
        assertEquals(TeacherCallActivity.class.getName(), intent.getComponent().getClassName());
        call = Robolectric.buildActivity(TeacherCallActivity.class, intent).setup();
        return call.get();
    }

    @Test
    public void anAnsweredCallPlaysTheTeachersVideoCompletesTheChapterAndGoesOnToDrawing() throws Exception {
        TeacherCallActivity screen = ringFromCourse();
        assertEquals("王老师", ((TextView) screen.findViewById(R.id.tv_teacher_name)).getText().toString());
        // Before answering, the video frame is hidden and the teacher's name shown; tapping
        // iv_call_or_finish swaps the two.
        assertEquals(View.GONE, screen.findViewById(R.id.fl_video_player).getVisibility());

        screen.findViewById(R.id.iv_call_or_finish).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_video_player).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_teacher_name).getVisibility());

        // at the video's end the chapter is completed and the next chapter, drawing, opens
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(LittlePainterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", next.getStringExtra("TVLiveShow"));
        assertTrue(AppHarness.waitUntil(() -> AppreciationCourseActivityTest.did(backend, "CHAPTER_COMPLETED c1"), AppHarness.PATIENCE));
    }

    @Test
    public void aCallWhoseVideoFailsOffersToDownloadTheCourseAgain() throws Exception {
        // An empty url leaves nothing to play, so once the call starts, the re-download dialog
        // must appear while the screen stays open.
        TeacherCallActivity screen = ring("");
        // not answered: the call starts by itself after three seconds
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.shows(dialog.getWindow().getDecorView(), "课件播放失败，重新下载试试"));
        assertTrue(AppHarness.shows(dialog.getWindow().getDecorView(), "重新下载"));
        assertTrue(!screen.isFinishing());
    }
}
