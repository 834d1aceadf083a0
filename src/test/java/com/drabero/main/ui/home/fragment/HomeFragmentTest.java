/*
 * Robolectric tests of the home tab inside MainActivity. They cover the entry buttons, product
 * list and floating button built from the backend's home data, what a guest sees, the empty view
 * and retry after a failed request, and a coupon popup that reports its click. The home helper
 * logs a user in when given an id, builds MainActivity directly and pauses. webUrl checks that the
 * next started screen is WebViewActivity and returns its URL extra. tearDown resets RxJavaPlugins
 * because one test installs a global error handler.
 */
package com.drabero.main.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.welravel.shy.AppHarness;

import org.junit.After;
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
public class HomeFragmentTest {
    /**
     * Tests edit its home data and popups before the screen starts.
     */
    private Backend backend;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
    }

    @After
    public void tearDown() {
        io.reactivex.plugins.RxJavaPlugins.reset();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A null id sets no user here, which is how the guest test runs.
     */
    private MainActivity home(String userId) throws Exception {
        if (userId != null) {
            UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId(userId)));
        }
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        AppHarness.waitUntil(() -> false, 300);
        return controller.get();
    }

    /** The address of the web screen started next. */
    private static String webUrl(long timeoutMs) throws Exception {
        Intent page = AppHarness.nextStarted(timeoutMs);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL extra is keyed by the name of RouteKeys.URL.
        return page.getStringExtra(RouteKeys.URL.name());
    }

    @Test
    public void homeDataShowsEntriesAndProductsThatOpenTheirPages() throws Exception {
        MainActivity main = home("u1001");
        RecyclerView list = main.findViewById(R.id.recycle_view);
        // Polls until the list has its adapter with three items from the home data.
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, AppHarness.PATIENCE));
        ViewGroup entries = main.findViewById(R.id.button_linearlayout);
        assertEquals(2, entries.getChildCount());
        assertTrue(main.findViewById(R.id.btn_floating).getVisibility() == View.VISIBLE);

        // The second entry opens the backend's systemYear page in the web screen.
        entries.getChildAt(1).performClick();
        assertEquals(backend.fileUrl("h5/newDetails/systemYear"), webUrl(AppHarness.PATIENCE));

        // Measuring and laying out first makes the holder at position 1 exist before it is
        // clicked.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(backend.fileUrl("h5/product/p1"), webUrl(AppHarness.PATIENCE));
    }

    @Test
    public void guestSeesNoSpecialCourseAndAShopEntryAsksForLogIn() throws Exception {
        // Retitling the first button before start makes it a shop entry, which for a guest must
        // lead to LoginActivity.
        backend.state.getAsJsonObject("home").getAsJsonArray("buttons").get(0).getAsJsonObject().addProperty("title", "商城");
        MainActivity main = home(null);
        ViewGroup entries = main.findViewById(R.id.button_linearlayout);
        assertTrue(AppHarness.waitUntil(() -> entries.getChildCount() == 2, AppHarness.PATIENCE));
        // Guests don't get the floating button.
        assertEquals(View.GONE, main.findViewById(R.id.btn_floating).getVisibility());

        entries.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName());
    }

    @Test
    public void failedRequestShowsTheEmptyViewAndRefreshReloads() throws Exception {
        String base = MMKVUtil.getInstance().getString(Constants.BASE_URL);
        // The saved base URL is replaced with a local address so every request fails; the original
        // is restored before the retry.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        java.util.List<Throwable> errors = new java.util.ArrayList<>();
        // Collects any error RxJava would send to its global handler; the list must stay empty.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        MainActivity main = home("u1001");
        View empty = main.findViewById(R.id.empty_view);
        assertTrue(AppHarness.waitUntil(() -> empty.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals(View.GONE, main.findViewById(R.id.rl_normal).getVisibility());

        // the main screen's own requests failed too, and nothing of the app went wrong on them
        assertTrue(errors.toString(), errors.isEmpty());
        // Restoring the address first lets the retry succeed.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, base);
        TextView retry = main.findViewById(R.id.tv_net_empty_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("重新加载", retry.getText().toString());
        retry.performClick();

        assertTrue(AppHarness.waitUntil(() -> main.findViewById(R.id.rl_normal).getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void couponPopupShowsAndItsButtonReportsTheClickAndOpensTheCoupon() throws Exception {
        // With pop1 marked CLOSED, the dialog that appears is the coupon one, whose state is
        // tracked in pop2.
        backend.find("popups", "id", "pop1").addProperty("status", "CLOSED");
        home("u1001");
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        Dialog coupon = ShadowDialog.getLatestDialog();

        coupon.findViewById(R.id.btn_getCoupon).performClick();

        // The button's click turns pop2 to CLICKED on the backend and then opens the coupon page.
        assertTrue(AppHarness.waitUntil(() -> "CLICKED".equals(backend.find("popups", "id", "pop2").get("status").getAsString()), AppHarness.PATIENCE));
        assertEquals(backend.fileUrl("h5/coupon/new"), webUrl(AppHarness.PATIENCE));
    }
}
