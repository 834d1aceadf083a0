package com.drabero.componentclassroom.coursewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.componentclassroom.MainActivityTest;
import com.drabero.componentclassroom.R;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J26 courseware and web game lists, reached from the classroom home with a course id: their
 * screens open with their layouts and ask the server for the course; a course it does not know is
 * told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewaresActivityTest {

    private static Intent fromHome(int courseType, String courseId) throws Exception {
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        return MainActivityTest.open(MainActivityTest.home(), courseType, courseId);
    }

    @Test
    public void anUnknownCourseIsToldOnTheCoursewareList() throws Exception {
        CoursewaresActivity wares = Robolectric.buildActivity(CoursewaresActivity.class, fromHome(R.id.rb_answer, "c999")).setup().get();
        assertEquals("课件列表", ((TextView) wares.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(AppHarness.waitUntil(() -> "no such course".equals(AppHarness.toast()), AppHarness.PATIENCE));
        assertEquals(null, ((ListView) wares.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void anUnknownCourseIsToldOnTheWebGameList() throws Exception {
        CourseWebgameActivity games = Robolectric.buildActivity(CourseWebgameActivity.class, fromHome(R.id.rb_tv_game, "c999")).setup().get();
        assertTrue(AppHarness.waitUntil(() -> "no such course".equals(AppHarness.toast()), AppHarness.PATIENCE));
        games.finish();
    }
}
