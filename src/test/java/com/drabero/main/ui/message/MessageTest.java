/*
 * Drives the message center, the per-type message list and the home screen under Robolectric
 * against the backend that AppHarness.start returns, checking unread badges, opening a message,
 * marking a type or everything read, and the error view after a failed request. setUp signs in
 * user u1001 before any screen is built. Tests move between screens by taking the Intent that
 * AppHarness.nextStarted reports and building the next activity from it. Screens that are left are
 * paused and stopped, then restarted, so their refresh on return can be checked. Results are read
 * both from views and from the backend's "messages" records.
 */
package com.drabero.main.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.welravel.shy.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
    }

    /**
     * Finds the tv_unread count inside one entry row of the message center; entryId is that row's
     * id, such as R.id.rl_message_course.
     */
    private static TextView badge(AllMessageActivity center, int entryId) {
        return center.findViewById(entryId).findViewById(R.id.tv_unread);
    }

    /**
     * Looks up the message record with the given id in the backend's "messages" collection and
     * returns its "read" flag, so a test sees what the app reported to the server.
     */
    private static boolean read(Backend backend, String id) {
        return backend.find("messages", "id", id).get("read").getAsBoolean();
    }

    /**
     * Waits until the adapter holds exactly count items, failing the test otherwise, then measures
     * and lays out the list at 1080 by 1920 pixels; without that layout pass the RecyclerView
     * binds no view holders and findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView list(TypeMessageActivity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == count, AppHarness.PATIENCE));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void unreadCountsThenAMessageOpenedIsReadAndTheCountsAndBadgeFollow() throws Exception {
        // Course and service start with one unread message each and activity with none; once the
        // course message is opened only the service one is left, so the home badge at the end
        // reads 1.
        ActivityController<MainActivity> main = AppHarness.mainFromSplash();
        main.get().findViewById(R.id.tv_online_service).performClick();
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        // The main screen is only paused and stopped, not destroyed, so it can be restarted at the
        // end and its badge checked.
        main.pause().stop();
        ActivityController<AllMessageActivity> center = Robolectric.buildActivity(AllMessageActivity.class, next).setup();
        TextView course = badge(center.get(), R.id.rl_message_course);
        assertTrue(AppHarness.waitUntil(() -> course.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("1", course.getText().toString());
        assertEquals("1", badge(center.get(), R.id.rl_message_service).getText().toString());
        assertEquals(View.GONE, badge(center.get(), R.id.rl_message_activity).getVisibility());

        center.get().findViewById(R.id.rl_message_course).performClick();
        next = AppHarness.nextStarted(AppHarness.PATIENCE);
        center.pause().stop();
        ActivityController<TypeMessageActivity> type = Robolectric.buildActivity(TypeMessageActivity.class, next).setup();
        RecyclerView list = list(type.get(), 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("今晚7点上课", ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString());
        assertEquals("去上课", ((TextView) row.findViewById(R.id.tv_message_button)).getText().toString());
        // Clicking the row both starts its web page and marks m1 read on the server; the checks
        // below cover each effect.
        row.performClick();

        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(backend.fileUrl("h5/course/today"), page.getStringExtra(RouteKeys.URL.name()));
        assertTrue(AppHarness.waitUntil(() -> read(backend, "m1"), AppHarness.PATIENCE));
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_message_unread).getVisibility());

        type.pause().stop().destroy();
        // Restarting the center must reload the counts: the course badge, which showed 1,
        // disappears once m1 is read.
        center.restart().start().resume();
        assertTrue(AppHarness.waitUntil(() -> course.getVisibility() == View.GONE, AppHarness.PATIENCE));
        center.pause().stop().destroy();
        main.restart().start().resume();
        TextView homeBadge = main.get().findViewById(R.id.tv_online_tip_);
        assertTrue(AppHarness.waitUntil(() -> "1".equals(homeBadge.getText().toString()), AppHarness.PATIENCE));
    }

    @Test
    public void readAllOfATypeAsksFirstThenMarksOnlyThatType() throws Exception {
        // Sets m1 unread so the later check proves the service read-all left the course message
        // alone.
        backend.find("messages", "id", "m1").addProperty("read", false);
        ActivityController<TypeMessageActivity> type = Robolectric.buildActivity(TypeMessageActivity.class,
                TypeMessageActivity.joinTypeMessageActivity(RuntimeEnvironment.getApplication(), MessageType.TYPE_SERVICE)).setup();
        list(type.get(), 2);
        // the unread count comes by its own request, which may answer after the list
        java.lang.reflect.Field unread = TypeMessageActivity.class.getDeclaredField("totalElements");
        unread.setAccessible(true);
        assertTrue(AppHarness.waitUntil(() -> {
            try {
                return unread.getInt(type.get()) == 1;
            } catch (IllegalAccessException e) {
                return false;
            }
        }, AppHarness.PATIENCE));
        // The toolbar's right button asks first: the dialog title carries the unread count, and
        // only its right button confirms.
        type.get().findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("你有1条未读消息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_tv_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_tv_dialog_right).performClick();

        // Only m2, the service message, turns read; m1 stays unread because it belongs to the
        // course type.
        assertTrue(AppHarness.waitUntil(() -> read(backend, "m2"), AppHarness.PATIENCE));
        assertTrue(!read(backend, "m1"));
        RecyclerView list = list(type.get(), 2);
        assertTrue(AppHarness.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_message_unread).getVisibility() == View.INVISIBLE, AppHarness.PATIENCE));
        type.pause().stop().destroy();
    }

    @Test
    public void readAllInTheCenterClearsEveryCount() throws Exception {
        // The read-all button shows only once there is something unread, so the test waits for it
        // before clicking.
        ActivityController<AllMessageActivity> center = Robolectric.buildActivity(AllMessageActivity.class).setup();
        View readAll = center.get().findViewById(R.id.tv_toolbar_right);
        assertTrue(AppHarness.waitUntil(() -> readAll.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        readAll.performClick();

        assertTrue(AppHarness.waitUntil(() -> readAll.getVisibility() == View.GONE, AppHarness.PATIENCE));
        assertTrue(read(backend, "m1") && read(backend, "m2"));
        assertEquals(View.GONE, badge(center.get(), R.id.rl_message_service).getVisibility());
        center.pause().stop().destroy();
    }

    @Test
    public void aFailedListShowsTheEmptyView() throws Exception {
        // Points the stored base address at a local port where requests fail, before the screen is
        // built, so its first list request already fails.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        ActivityController<TypeMessageActivity> type = Robolectric.buildActivity(TypeMessageActivity.class,
                TypeMessageActivity.joinTypeMessageActivity(RuntimeEnvironment.getApplication(), MessageType.TYPE_COURSE)).setup();
        View empty = type.get().findViewById(R.id.view_error_view);
        assertTrue(AppHarness.waitUntil(() -> empty.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals(View.GONE, type.get().findViewById(R.id.refreshLayout).getVisibility());
        type.pause().stop().destroy();
    }
}
