/*
 * Runs the app from its launcher intent and walks through up to ten screens, printing each one's
 * visible texts. For each started intent it builds the activity, lets it run for two seconds, then
 * prints its window and any showing dialog. When that dialog has an agree view, it taps it. The
 * next screen is whatever intent the harness reports within six seconds. When none comes, it
 * prints any route requested without a screen, and the loop ends.
 */
package com.welravel.shy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: runs the app as a user would, from the launcher activity that the
 * manifest names, against the backend stand-in, and prints each screen it reaches with its
 * texts. On the consent dialog it taps agree. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== application " + app.getClass().getName());
        // seen counts screens built; the post-increment lets the body run at most ten times, so a
        // cycle of screens cannot loop forever.
        int seen = 0;
        while (intent != null && seen++ < 10) {
            // The class is loaded from the intent's component name and the intent is passed on, so
            // each screen sees the extras the previous one gave it.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The condition never holds, so this call serves as a pause for the new screen's
            // timers and requests.
            AppHarness.waitUntil(() -> false, 2000);
            print("screen " + activity.getClass().getName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("dialog", dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(R.id.tv_agree);
                if (agree != null) {
                    System.out.println("   tap: " + ((TextView) agree).getText());
                    agree.performClick();
                }
            }
            // A null intent ends the loop at the next check.
            intent = AppHarness.nextStarted(6000);
            if (intent == null) {
                Postcard route = AppHarness.lostRoute(100);
                if (route != null) {
                    System.out.println("== route requested " + route.getPath() + " " + route.getExtras()
                            + " (its screen is not in this build yet)");
                }
            }
        }
        System.out.println("== end");
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    /**
     * Gathers texts depth-first in child order. A view that is not VISIBLE is skipped along with
     * all its children, so hidden layouts add nothing. Empty texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
