/*
 * Drives the classroom home screen under Robolectric: home() starts the app harness and builds the
 * activity, and open() picks a course type, types a course id, taps skip and returns the next
 * intent the harness saw started. The signed-in test checks the course-id form and then calls
 * open() three times on one home, each time with a different type. The signed-out test logs out
 * first and checks that a short number is refused. Both tests set the user state before home() is
 * built, because the assertions read the screen right after setup.
 */
package com.drabero.componentclassroom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.componentclassroom.coursewares.CourseWebgameActivity;
import com.drabero.componentclassroom.coursewares.CoursewaresActivity;
import com.drabero.componentclassroom.ui.activity.CourseDetailActivity;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The classroom module's own home (应用主页): signed in, a course id opens the course detail,
 * the web games or the coursewares as the chosen course type says; signed out, it asks for a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The classroom home, started as its own screen. */
    public static MainActivity home() throws Exception {
        AppHarness.start();
        // setup() runs create, start and resume, so the views the tests read already exist when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The screen the home opens for a course type and course id. */
    public static Intent open(MainActivity home, int courseType, String courseId) throws Exception {
        // The course type is chosen before the id is typed and skip is tapped. The radio id passed
        // in, such as R.id.rb_ai, decides which screen the returned intent names.
        home.findViewById(courseType).performClick();
        ((EditText) home.findViewById(R.id.editText)).setText(courseId);
        home.findViewById(R.id.skip).performClick();
        // Waits up to the harness's PATIENCE for the started intent instead of reading it at once.
        return AppHarness.nextStarted(AppHarness.PATIENCE);
    }

    @Test
    public void aCourseIdOpensTheChosenCourseScreen() throws Exception {
        // Signing in u1001 before home() is built gives the course-id form. The signed-out test
        // below gets the phone form instead.
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        MainActivity home = home();
        assertEquals("请输入课程号", text(home, R.id.tv_title));
        assertEquals("跳转课程详情", text(home, R.id.skip));
        // The SMS code row stays hidden while a user is signed in.
        assertEquals(View.GONE, home.findViewById(R.id.ll_sms_code).getVisibility());

        Intent detail = open(home, R.id.rb_ai, "c105");
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The courseId extra is checked only for the detail and courseware intents; the web game
        // intent is checked by its class alone.
        assertEquals("c105", detail.getStringExtra("courseId"));
        Intent games = open(home, R.id.rb_tv_game, "c105");
        assertEquals(CourseWebgameActivity.class.getName(), games.getComponent().getClassName());
        Intent wares = open(home, R.id.rb_answer, "c105");
        assertEquals(CoursewaresActivity.class.getName(), wares.getComponent().getClassName());
        assertEquals("c105", wares.getStringExtra("courseId"));
    }

    @Test
    public void signedOutItAsksForAPhoneAndRefusesAShortOne() throws Exception {
        // Logging out before home() is built makes the screen open in its phone-number mode.
        UserManager.getInstance().logout();
        MainActivity home = home();
        assertEquals("请输入电话号", text(home, R.id.tv_title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_smsCode).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.logout).getVisibility());

        ((EditText) home.findViewById(R.id.editText)).setText("1380000");
        // Seven digits are too short, so tapping the SMS button must give the toast checked next
        // instead of going on.
        home.findViewById(R.id.btn_smsCode).performClick();
        assertEquals("请输入正确的验证码", AppHarness.toast());
    }
}
