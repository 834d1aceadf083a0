package com.drabero.works;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabero.main.ui.app.MainActivity;
import com.welravel.shy.AppHarness;
import com.welravel.shy.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The user's way to the works gallery: the splash, its skip button, the main screen's works tab. */
public final class WorksTab {
    private WorksTab() {
    }

    public static ActivityController<MainActivity> mainFromSplash() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView jump = splash.get().findViewById(com.welravel.shy.R.id.btn_jump);
        assertTrue(AppHarness.waitUntil(() -> jump.getText().length() > 0, AppHarness.PATIENCE));
        jump.performClick();
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        AppHarness.waitUntil(() -> false, 300);
        return main;
    }

    /** Taps the works tab (the fourth) and answers the fragment it shows. */
    public static Fragment open(MainActivity main) throws InterruptedException {
        ViewGroup bar = main.findViewById(com.drabero.main.R.id.bottombarlayout);
        bar.getChildAt(3).performClick();
        AppHarness.waitUntil(() -> false, 300);
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_WORKS);
    }

    /** Starts the screen the app started last, as the system would. */
    public static <T extends android.app.Activity> ActivityController<T> follow(Class<T> type) throws InterruptedException {
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        AppHarness.waitUntil(() -> false, 300);
        return controller;
    }
}
