/*
 * Hands this test object to the web game presenter that CourseWebgameMvpManager builds, acting as
 * its view, and records what the presenter calls back into events. request() signs in u1001, asks
 * for one course and waits until some callback has appended text, then returns it. A known course
 * yields its content path and an unknown one the server's message.
 */
package com.drabero.componentclassroom.coursewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.componentclassroom.coursewares.mvp.manager.CourseWebgameMvpManager;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web game list's course request: the server's detail, or its refusal handed to the view. */
@RunWith(RobolectricTestRunner.class)
public class CourseWebgamePresenterTest {
    private final StringBuilder events = new StringBuilder();

    // the view's side, as CourseWebgameActivity has it
    public void getCourseDetailSuccess(CourseDetailBean bean) {
        events.append(bean.getContentUrl().replaceAll("^http://127.0.0.1:\\d+/", ""));
    }

    public void getCourseDetailFaild(String msg) {
        // The prefix keeps a refusal apart from a content path, so "failed no such course" cannot
        // be mistaken for success.
        events.append("failed ").append(msg);
    }

    private String request(String courseId) throws Exception {
        AppHarness.start();
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        CourseWebgameMvpManager.createCourseWebgamePresenterDelegate(this).getCourseDetail(courseId, "u1001");
        // The callback arrives asynchronously, so waitUntil polls until events is non-empty or
        // PATIENCE runs out.
        assertTrue(AppHarness.waitUntil(() -> events.length() > 0, AppHarness.PATIENCE));
        return events.toString();
    }

    @Test
    public void aCourseGivesTheAddressOfItsContent() throws Exception {
        assertEquals("oss/courses/c105.zip", request("c105"));
    }

    @Test
    public void anUnknownCourseIsRefused() throws Exception {
        assertEquals("failed no such course", request("c999"));
    }
}
