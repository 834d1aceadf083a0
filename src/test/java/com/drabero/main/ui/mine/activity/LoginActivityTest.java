/*
 * Tests the sign-in screen against the harness backend: asking for an SMS code and typing it, with
 * the outcomes for a known number, a new number and a wrong code, plus the agreement and number
 * checks, the country picker and the privacy link. askCode and sentCode are called in that order:
 * the first fills in the number, ticks the agreement and asks, the second waits for the backend to
 * record the code and the app to report it, then reads the code from the backend's "smsCodes"
 * state. Typing that code into the code field is enough to start the sign-in; no further click is
 * made.
 */
package com.drabero.main.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.welravel.shy.AppHarness;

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
public class LoginActivityTest {
    private Backend backend;
    /**
     * Each test gets a fresh LoginActivity from setUp, destroyed again in tearDown.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        controller = Robolectric.buildActivity(LoginActivity.class, LoginActivity.buildIntent(RuntimeEnvironment.getApplication())).setup();
        login = controller.get();
        // The condition never holds, so the call only lets the given time pass while the screen
        // finishes starting.
        AppHarness.waitUntil(() -> false, 200);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Ticking cb_view is required; without it the app only shows please_select_protocol, as
     * aCodeNeedsTheAgreementAndAValidNumber checks.
     */
    private void askCode(String number) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(number);
        ((CheckBox) login.findViewById(R.id.cb_view)).setChecked(true);
        login.findViewById(R.id.tv_get_verificat_code).performClick();
    }

    private String sentCode(String number) throws InterruptedException {
        AppHarness.waitUntil(() -> backend.state.getAsJsonObject("smsCodes").has(number), AppHarness.PATIENCE);
        // the code is typed once the app has its answer, as a user does after "验证码已发送"
        AppHarness.waitUntil(() -> login.getString(R.string.sending_sms_code).equals(AppHarness.toast()), AppHarness.PATIENCE);
        // Reads the code the backend generated for this number, so the test can type the right one
        // without knowing it in advance.
        return backend.state.getAsJsonObject("smsCodes").get(number).getAsString();
    }


    @Test
    public void smsCodeSignsTheUserInAndCloses() throws Exception {
        askCode("13800000001");
        ((EditText) login.findViewById(R.id.et_verificat_code)).setText(sentCode("13800000001"));

        assertTrue(AppHarness.waitUntil(() -> UserManager.getInstance().isLogin(), AppHarness.PATIENCE));
        assertEquals("u1001", UserManager.getInstance().getUserEntity().getId());
        // The token the app stores under TOKEN_KEY must match the one the backend holds for u1001.
        assertEquals(backend.find("users", "id", "u1001").get("token").getAsString(), MMKVUtil.getInstance().getString("TOKEN_KEY"));
        assertTrue(AppHarness.waitUntil(login::isFinishing, AppHarness.PATIENCE));
    }

    @Test
    public void theSignedInTokenGoesToNoOtherHost() throws Exception {
        askCode("13800000001");
        ((EditText) login.findViewById(R.id.et_verificat_code)).setText(sentCode("13800000001"));
        assertTrue(AppHarness.waitUntil(() -> UserManager.getInstance().isLogin(), AppHarness.PATIENCE));

        // a file server: another host than the stored base address's
        java.util.List<String> tokens = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; the handler records the token header of each
        // request and answers 404 with no body.
        com.sun.net.httpserver.HttpServer files = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            // String.valueOf turns a missing header into the text "null", which is what the
            // assertion below expects.
            tokens.add(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        files.start();
        try {
            // The request goes through the app's own RxNet client, so the server sees whatever
            // headers the app adds; the callback overrides nothing.
            RxNet.getInstance().get("http://api.vendor.example:" + files.getAddress().getPort() + "/a.png", Object.class, new DefaultCallBack<Object>() {
            });
            assertTrue(AppHarness.waitUntil(() -> !tokens.isEmpty(), AppHarness.PATIENCE));
            assertEquals("null", tokens.get(0));
        } finally {
            // Stopping with no delay inside finally frees the port even when an assertion fails.
            files.stop(0);
        }
    }

    @Test
    public void aNewNumberSignsUpAndGoesToTheProfile() throws Exception {
        // The same code flow for a number the backend treats as new signs up and moves on to
        // ModifyUserInfoActivity instead of only closing.
        askCode("13900000009");
        ((EditText) login.findViewById(R.id.et_verificat_code)).setText(sentCode("13900000009"));

        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(ModifyUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", UserManager.getInstance().getUserEntity().getMobile());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        askCode("13800000001");
        sentCode("13800000001");
        ((EditText) login.findViewById(R.id.et_verificat_code)).setText("000000");

        // The wait lets the server's answer arrive; asserting the toast afterwards reports the
        // actual text if it never matched.
        AppHarness.waitUntil(() -> "验证码错误".equals(AppHarness.toast()), AppHarness.PATIENCE);
        assertEquals("验证码错误", AppHarness.toast());
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aCodeNeedsTheAgreementAndAValidNumber() throws Exception {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        login.findViewById(R.id.tv_get_verificat_code).performClick();
        assertEquals(login.getString(R.string.please_select_protocol), AppHarness.toast());
        // The pause lets the first toast pass before the next one is checked.
        AppHarness.waitUntil(() -> false, 100);

        // A seven-digit number with the agreement ticked still fails the number check; the
        // following pause gives any request time to reach the backend before smsCodes is checked
        // to be empty.
        askCode("1380000");
        assertEquals(login.getString(R.string.phone_no_null), AppHarness.toast());
        AppHarness.waitUntil(() -> false, 300);
        assertEquals(0, backend.state.getAsJsonObject("smsCodes").size());
    }

    @Test
    public void countryPickerSetsThePrefix() throws Exception {
        login.findViewById(R.id.tv_sms_code).performClick();
        Intent pick = AppHarness.nextStarted(AppHarness.PATIENCE);
        ActivityController<CountryActivity> country = Robolectric.buildActivity(CountryActivity.class, pick).setup();
        RecyclerView list = country.get().findViewById(R.id.recycle_view);
        // More than one item must load before the row at position 1 exists; the layout pass then
        // binds its view holder.
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, AppHarness.PATIENCE));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(country.get()).getResultCode());
        Intent result = shadowOf(country.get()).getResultIntent();
        // The picker's result Intent is handed to the login screen through receiveResult as if the
        // picker had returned; the row at position 1 yields the prefix +852.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_sms_code)).getText().toString());
        country.pause().stop().destroy();
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        login.findViewById(R.id.tv_privacy_protocol).performClick();
        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URLConstants.PRIVACY_PROTOCOL_URL, page.getStringExtra(RouteKeys.URL.name()));
    }
}
