/*
 * A Robolectric test checks that a broadcast with action
 * "com.drabero.artaiclass.permissions.my_broadcast" stores its sharedata extra in
 * MsgAReceiver.unitytype, and that tapping the scan view on MainActivity then starts
 * MyUnityPlayerActivity for both values "1" and "2".
 */
package com.drabero.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.unity3d.player.MyUnityPlayerActivity;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MsgAReceiverTest {
    /**
     * Built inside the test; tearDown destroys it only when set.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /**
     * Clicks tv_scan on the main screen and pauses 300 ms so the activity start is recorded.
     */
    private void tapScan() throws InterruptedException {
        main.get().findViewById(R.id.tv_scan).performClick();
        AppHarness.waitUntil(() -> false, 300);
    }

    @Test
    public void theEnginesBroadcastDecidesHowItsScreenOpens() throws Exception {
        AppHarness.start();
        Application app = RuntimeEnvironment.getApplication();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        // Camera permission is granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        AppHarness.waitUntil(() -> false, 300);

        // the game engine tells the home screen which kind of screen it shows next
        app.sendBroadcast(new Intent("com.drabero.artaiclass.permissions.my_broadcast").putExtra("sharedata", "1"));
        AppHarness.waitUntil(() -> false, 100);
        assertEquals("1", MsgAReceiver.unitytype);
        tapScan();
        // getNextStartedActivity removes the record it returns, so the null check that follows
        // proves each tap started exactly one activity.
        assertEquals(MyUnityPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // unitytype is read through the class, so it is static and keeps its value between
        // broadcasts; this one replaces "1" with "2".
        app.sendBroadcast(new Intent("com.drabero.artaiclass.permissions.my_broadcast").putExtra("sharedata", "2"));
        AppHarness.waitUntil(() -> false, 100);
        tapScan();
        assertEquals(MyUnityPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
