/*
 * Robolectric tests drive the app's push handling end to end by sending broadcasts shaped like the
 * JPush service's to the app's own package. They then check four results: the posted notification,
 * the badge count kept in MMKV and broadcast to a launcher, the row written to the backend's
 * "appPushes" table, and the route requested when the notification is tapped. Before each test,
 * setUp starts the harness, accepts the privacy protocol, logs in user u1001 and registers a home
 * launcher with a badge receiver. The helpers push, shown and badgeShown observe the app only
 * through the shadow NotificationManager and the shadow application's record of broadcasts.
 */
package com.drabero.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.ui.app.MainActivity;
import com.google.gson.JsonObject;
import com.welravel.shy.AppHarness;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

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
public class MessageReceiverTest {
    /**
     * Returned by AppHarness.start(); tests read its "users" and "appPushes" tables to see what
     * the app sent.
     */
    private Backend backend;
    private Application app;
    /**
     * Only the first test builds the main screen, so tearDown must check for null.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        app = RuntimeEnvironment.getApplication();
        // Marks the privacy protocol as accepted in MMKV before any app code under test runs.
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        // The id u1001 is what the backend's users row and each push report's uid are later
        // compared with.
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        // the host's launcher, which shows the app's badge count
        ComponentName home = new ComponentName("org.stand.launcher", "org.stand.launcher.Home");
        // The launcher activity alone is not enough: it also needs a filter with ACTION_MAIN,
        // CATEGORY_HOME and CATEGORY_DEFAULT so a home-intent query resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, homeFilter);
        // A receiver in the same package listening for BADGE_COUNT_UPDATE; badgeShown later scans
        // the sent broadcasts for that action.
        ComponentName badges = new ComponentName("org.stand.launcher", "org.stand.launcher.Badges");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(badges);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(badges, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** What the push service hands the app when a message is pushed to this device. */
    private void push(String msgId, String title, String extras) throws InterruptedException {
        // setPackage keeps the broadcast inside the app, and the alert body is the same for every
        // push, which is the text the first test reads back as EXTRA_TEXT.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_MSG_ID, msgId)
                .putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushMessageReceiver.EXTRA_ALERT, "今晚7点上课")
                .putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras));
        // The condition never holds, so this only pauses for the timeout while the receiver's work
        // runs.
        AppHarness.waitUntil(() -> false, 200);
    }

    /**
     * Returns the first posted notification whose EXTRA_TITLE equals the given title, or null when
     * none matches; title itself must not be null because equals is called on it.
     */
    private Notification shown(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    /**
     * Walks every broadcast sent so far and keeps the badge_count of the last one with the badge
     * action, so the result is the latest count; -1 means no such broadcast or no extra. After
     * pushes that sent counts 1 then 2, it returns 2.
     */
    private int badgeShown() {
        int count = -1;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                count = i.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    @Test
    public void aPushIsShownCountedReportedAndOpensTheScreenItNames() throws Exception {
        // The registration id is expected on the backend only after the main screen has been built
        // and shown.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // registration: the device's push id goes to the server, and the push service announces it
        String regId = JPushInterface.getRegistrationID(app);
        // Polls the backend until user u1001's row holds the same regId the push library reports
        // locally.
        assertTrue(AppHarness.waitUntil(() -> regId.equals(backend.find("users", "id", "u1001").get("regId").getAsString()), AppHarness.PATIENCE));
        // Robolectric only records started services, so the test checks the next one is
        // CommonService and then runs create and startCommand on it by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CommonService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CommonService.class, service).create().startCommand(0, 1);
        AppHarness.waitUntil(() -> false, 100);
        // The most recent broadcast must carry the registration id under EXTRA_REGISTRATION_ID.
        assertEquals(regId, shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1)
                .getStringExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID));

        // sf_data is itself a JSON string nested inside the extras object, so its quotes end up
        // escaped a second time in extras.toString().
        String data = "{\"sf_landing_type\":\"LINK\",\"sf_link_url\":\"shy://room/CourseDetailActivity?courseId=c7\"}";
        JsonObject extras = new JsonObject();
        extras.addProperty("sf_data", data);
        push("jm1", "课程提醒", extras.toString());

        Notification notification = shown("课程提醒");
        assertEquals("今晚7点上课", notification.extras.getString(Notification.EXTRA_TEXT));
        // One push raises the stored count and the launcher's count to 1.
        assertEquals(1, MMKVUtil.getInstance().getInt("AppBadgeNumber"));
        assertEquals(1, badgeShown());
        // The report is sent asynchronously, so the test polls until exactly one row exists.
        assertTrue(AppHarness.waitUntil(() -> backend.table("appPushes").size() == 1, AppHarness.PATIENCE));
        JsonObject report = backend.table("appPushes").get(0).getAsJsonObject();
        assertEquals("u1001", report.get("uid").getAsString());
        assertEquals("shy://room/CourseDetailActivity?courseId=c7", report.get("link").getAsString());
        // The expected type is ACTIVITY although the landing type sent was LINK; the link names an
        // activity path.
        assertEquals("ACTIVITY", report.get("type").getAsString());

        // the user taps the notification: the classroom screen it names is asked for
        notification.contentIntent.send();
        // Waits for a route request for the course screen; its bundle carries courseId=c7 taken
        // from the link's query.
        android.os.Bundle route = AppHarness.requested("/room/CourseDetailActivity", AppHarness.PATIENCE);
        assertEquals("c7", route.getString("courseId"));
        // reported once, on arrival
        AppHarness.waitUntil(() -> false, 300);
        assertEquals(1, backend.table("appPushes").size());
    }

    @Test
    public void aPushOpenedWithoutArrivalIsReportedByItsPlanAndRoutesItsUrl() throws Exception {
        JsonObject extras = new JsonObject();
        extras.addProperty("sf_plan_id", "plan3");
        extras.addProperty("sf_channel_service_name", "jpush");
        extras.addProperty("sf_link_url", "shy://main?check_index=2");
        extras.addProperty("url", "shy://room/TVShowDetailActivity?showId=s2");
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_MSG_ID, "jm2")
                .putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_TITLE, "新课上线")
                .putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras.toString()));

        // The route for the url extra's screen must be requested, not the sf_link_url target.
        assertNotNull(AppHarness.requested("/room/TVShowDetailActivity", AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> backend.table("appPushes").size() == 1, AppHarness.PATIENCE));
        // Exactly one report row, carrying sf_link_url as its link.
        assertEquals("shy://main?check_index=2", backend.table("appPushes").get(0).getAsJsonObject().get("link").getAsString());
    }

    @Test
    public void plainAndUntitledPushesOnlyCountTheBadge() throws Exception {
        // Empty extras: a notification with no sf_data at all.
        push("jm3", "小提示", "");
        JsonObject extras = new JsonObject();
        extras.addProperty("sf_data", "{\"sf_landing_type\":\"OPEN_APP\"}");
        // the server refuses a report without a title; the app goes on
        push("jm4", null, extras.toString());
        // Both pushes raise the badge, even the untitled one, giving 2 in MMKV and in the last
        // badge broadcast.
        assertEquals(2, MMKVUtil.getInstance().getInt("AppBadgeNumber"));
        assertEquals(2, badgeShown());

        // Tapping the plain push must neither request a route nor start an activity.
        shown("小提示").contentIntent.send();
        AppHarness.waitUntil(() -> false, 500);
        assertTrue(com.welravel.shy.RouteRecorder.LOST.isEmpty());
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Neither push left a report row: jm3 had no extras and jm4's report was refused.
        assertEquals(0, backend.table("appPushes").size());
    }
}
