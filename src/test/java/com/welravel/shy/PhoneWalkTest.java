package com.welravel.shy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.user.UserManager;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.mine.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/**
 * A new user's way through the app on a phone of 360 by 740 dp, by touches at the middle of each
 * control: the consent, the upgrade offer, each tab, a course card, sign-in and the settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneWalkTest {

    /** A finger on the middle of the control: it must have a size and lie inside its window. */
    private static void touch(View control, String what) throws InterruptedException {
        // The events go to the root view, so the view tree decides which control is at that point,
        // as it would for a real finger.
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        assertTrue(what + " is 0 px", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        // The centre in window pixels: a control at 100,200 that is 80 by 40 px is touched at
        // 140,220.
        int x = at[0] + control.getWidth() / 2;
        int y = at[1] + control.getHeight() / 2;
        assertTrue(what + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 60 ms apart by their event times, make a tap rather
        // than a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0));
        // The condition never holds, so this always runs the looper for the full 300 ms and lets
        // what the tap posted happen.
        AppHarness.waitUntil(() -> false, 300);
    }

    private static Intent opened(String what) throws InterruptedException {
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertTrue(what + " was not reached by a touch", next != null);
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // The Intent must name exactly the expected screen before that screen is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppHarness.waitUntil(() -> false, 500);
        return activity;
    }

    @Test
    public void aNewUserReachesEachTabACourseSignsInAndOpensTheSettingsByTouch() throws Exception {
        Backend backend = AppHarness.start();
        backend.find("popups", "id", "pop1").addProperty("description", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree), "the consent's agree");
        MainActivity main = open(MainActivity.class, opened("the consent's agree"));

        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        touch(upgrade.findViewById(com.drabero.main.R.id.no_upgrade), "the upgrade's later");
        assertTrue("the upgrade's later was not reached by a touch", !upgrade.isShowing());

        ViewGroup bar = main.findViewById(com.drabero.main.R.id.bottombarlayout);
        String[] tabs = {MainActivity.TAB_HOME, MainActivity.TAB_MYCOURSE, MainActivity.TAB_MINE,
                MainActivity.TAB_WORKS, MainActivity.TAB_SHOP, MainActivity.TAB_SERVICE};
        // Goes from the last tab to the first and ends on the home tab, whose course list is used
        // next; bar child i is matched with tabs[i].
        for (int i = tabs.length - 1; i >= 0; i--) {
            touch(bar.getChildAt(i), "tab " + i);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tabs[i]);
            assertTrue("tab " + i + " was not reached by a touch", tab != null && tab.isVisible());
        }

        RecyclerView courses = main.findViewById(com.drabero.main.R.id.recycle_view);
        // Touches the list's child at index 1.
        touch(courses.getChildAt(1), "the home tab's first course card");
        opened("the home tab's first course card");

        // Index 2 of the bar is the mine tab in the order of tabs.
        touch(bar.getChildAt(2), "the mine tab");
        touch(main.findViewById(com.drabero.main.R.id.tv_user_name), "the mine tab's user name");
        LoginActivity login = open(LoginActivity.class, opened("the mine tab's user name"));
        ((EditText) login.findViewById(com.drabero.main.R.id.et_phone_number)).setText("13800000001");
        // The agreement box is ticked before the code is requested.
        touch(login.findViewById(com.drabero.main.R.id.cb_view), "the sign-in's agreement box");
        touch(login.findViewById(com.drabero.main.R.id.tv_get_verificat_code), "the sign-in's code button");
        assertTrue("the sign-in's code button was not reached by a touch",
                AppHarness.waitUntil(() -> backend.state.getAsJsonObject("smsCodes").has("13800000001"), AppHarness.PATIENCE));
        ((EditText) login.findViewById(com.drabero.main.R.id.et_verificat_code))
                .setText(backend.state.getAsJsonObject("smsCodes").get("13800000001").getAsString());
        // No submit control is touched after the code is entered; the walk passes once a user is
        // logged in and the sign-in screen is finishing.
        assertTrue(AppHarness.waitUntil(() -> UserManager.getInstance().isLogin() && login.isFinishing(), AppHarness.PATIENCE));

        RecyclerView menu = main.findViewById(com.drabero.main.R.id.rv_content_list);
        // More than one row must be laid out before the last one is picked.
        assertTrue(AppHarness.waitUntil(() -> menu.getChildCount() > 1, AppHarness.PATIENCE));
        touch(menu.getChildAt(menu.getChildCount() - 1), "the mine tab's last row");
        open(SettingActivity.class, opened("the mine tab's last row"));
    }
}
