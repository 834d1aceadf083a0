/*
 * Reaches the services tab of the main screen from the splash, then checks its buttons and
 * question list, the link each entry opens, and the error view with its retry. setUp marks the
 * privacy protocol as accepted and logs a user in before any screen is built. servicesTab then
 * opens the main screen, switches to the tab and keeps the controller in main for tearDown.
 * Buttons and questions come from the backend's services state, which a test may change before it
 * calls servicesTab.
 */
package com.drabero.main.ui.services.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.app.MySobotChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ServicesFragmentTest {
    private Backend backend;
    /**
     * Assigned in servicesTab, which every test calls before tearDown destroys the activity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        // Stored before the splash runs, so the app starts as if the privacy protocol had already
        // been accepted.
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001").setUsername("小画家")));
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    /** From the app's start to the services tab, the last one of the bottom bar. */
    private View servicesTab() throws Exception {
        main = AppHarness.mainFromSplash();
        ViewGroup bar = main.get().findViewById(R.id.bottombarlayout);
        // Child 5 is the sixth child of the bottom bar, the services entry.
        bar.getChildAt(5).performClick();
        // The condition is never true, so this just lets 200 ms pass for the tab switch.
        AppHarness.waitUntil(() -> false, 200);
        assertTrue(main.get().getCurrentFragment() instanceof ServicesFragment);
        return main.get().getCurrentFragment().getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String pageOpened() throws Exception {
        // nextStarted waits for the next activity start; a web page receives its address as a
        // string extra keyed by the name of RouteKeys.URL.
        return AppHarness.nextStarted(AppHarness.PATIENCE).getStringExtra(RouteKeys.URL.name());
    }

    @Test
    public void buttonsAndQuestionsShowAndOpenTheirPages() throws Exception {
        View tab = servicesTab();
        ViewGroup questions = tab.findViewById(R.id.ll_questions);
        // The questions are added as child views once the services data loads; the default state
        // has two.
        assertTrue(AppHarness.waitUntil(() -> questions.getChildCount() == 2, AppHarness.PATIENCE));
        View first = tab.findViewById(R.id.ll_service_button1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("课程顾问", text(first, R.id.tv_service_name));
        assertEquals("常见问题", text(tab.findViewById(R.id.ll_service_button2), R.id.tv_service_name));
        // With only two buttons, the third slot is INVISIBLE rather than GONE, so it keeps its
        // place in the row.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.ll_service_button3).getVisibility());
        assertEquals("如何退款？", text(questions.getChildAt(1), R.id.tv_question));

        first.performClick();
        // fileUrl turns the entry's relative link into the full address the app is expected to
        // open.
        assertEquals(backend.fileUrl("h5/service/adviser"), pageOpened());
        questions.getChildAt(1).performClick();
        assertEquals(backend.fileUrl("h5/help/refund"), pageOpened());
    }

    @Test
    public void aConsultingEntryWithoutLinkOpensTheChatAndTheFifthEntryIsTheMoreLink() throws Exception {
        // Appends three entries to the two default buttons: a chat entry with an empty url, a copy
        // of the first, and a titled link. The list then holds five.
        JsonArray buttons = backend.state.getAsJsonObject("services").getAsJsonArray("buttons");
        JsonObject chat = new JsonObject();
        chat.addProperty("title", "在线客服");
        chat.addProperty("icon", "files/service_chat.png");
        chat.addProperty("url", "");
        buttons.add(chat);
        // The copy fills the fourth slot, so the link entry lands fifth.
        buttons.add(buttons.get(0).deepCopy());
        JsonObject more = new JsonObject();
        more.addProperty("title", "全部问题");
        more.addProperty("url", "h5/help/all");
        buttons.add(more);

        View tab = servicesTab();
        TextView moreLink = tab.findViewById(R.id.tv_more_question);
        // The fifth entry becomes the more-questions link instead of a fifth button, titled with
        // the entry's title and an arrow.
        assertTrue(AppHarness.waitUntil(() -> moreLink.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("全部问题 ›", moreLink.getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_service_button4).getVisibility());

        // Button 3 is the chat entry; its empty url makes it open the chat activity instead of a
        // web page.
        tab.findViewById(R.id.ll_service_button3).performClick();
        Intent opened = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(MySobotChatActivity.class.getName(), opened.getComponent().getClassName());
        moreLink.performClick();
        assertEquals(backend.fileUrl("h5/help/all"), pageOpened());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndItsRefreshLoadsAgain() throws Exception {
        String base = MMKVUtil.getInstance().getString(Constants.BASE_URL);
        // A local port where the request fails, so the tab shows its error view.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        View tab = servicesTab();
        View error = tab.findViewById(R.id.view_error_view);
        assertTrue(AppHarness.waitUntil(() -> error.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        // The scroll view with the content stays hidden while the error shows.
        assertEquals(View.GONE, tab.findViewById(R.id.sv_services).getVisibility());

        // Restored before the retry, so the reload reaches the backend.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, base);
        error.findViewById(R.id.tv_net_empty_retry).performClick();

        ViewGroup questions = tab.findViewById(R.id.ll_questions);
        assertTrue(AppHarness.waitUntil(() -> questions.getChildCount() == 2, AppHarness.PATIENCE));
        assertEquals(View.GONE, error.getVisibility());
    }
}
