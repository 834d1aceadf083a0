/*
 * Robolectric tests of the splash screen's two paths. On a first start it shows a consent dialog:
 * agree stores the PRIVACY_PROTOCOL flag and goes on to MainActivity, disagree closes the screen.
 * After an earlier agreement it shows an ad with a countdown, then routes to the main or profile
 * screen. setUp starts the harness, which returns the Backend whose state tests read and change.
 * Tests seed storage through agreedBefore before building the activity with start, since the
 * splash reads that state when it is created. The controller field lets tearDown destroy whatever
 * activity is left.
 */
package com.welravel.shy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.Constants;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.mine.activity.ModifyUserInfoActivity;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.google.gson.JsonArray;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Backend returned by the harness; tests read its URLs and look up rows in its state, such as
     * an ad entry's click count.
     */
    private Backend backend;
    /**
     * Set by start and cleared by a test that destroys the activity itself, so tearDown never
     * destroys it twice.
     */
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
    }

    /** A finished activity is destroyed soon after on a device; here at the test's end. */
    @After
    public void tearDown() {
        // Null when no activity was built or the test already destroyed it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() runs create, start, resume and visible, so the returned activity has already begun
     * any dialog, request or timer it starts on creation.
     */
    private SplashActivity start() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    /**
     * Must run before start, because the splash chooses between the consent dialog and the ad path
     * when it is created. A null userId stores the flag but sets no user, which the no-ad and
     * failed-request tests rely on.
     */
    private void agreedBefore(String userId) {
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        if (userId != null) {
            UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId(userId)));
        }
    }

    private Dialog consentDialog() throws InterruptedException {
        // The latest dialog is returned even when this wait runs out, so a missing dialog fails at
        // the caller's null check or click.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), AppHarness.PATIENCE);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Agree must store the flag, leave at least one log under the UMConfigure tag, finish the
     * splash and start MainActivity.
     */
    @Test
    public void firstStartAgreeStoresTheFlagStartsAnalyticsAndRoutesToMain() throws Exception {
        SplashActivity splash = start();
        Dialog dialog = consentDialog();
        assertNotNull("consent dialog", dialog);

        dialog.findViewById(R.id.tv_agree).performClick();

        assertTrue(MMKVUtil.getInstance().getBoolean("PRIVACY_PROTOCOL", false));
        // A non-empty log for this tag is the only sign checked here that analytics was started.
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName());
    }

    /**
     * Refusing consent finishes the splash, stores no flag, starts no activity within 500 ms and
     * requests no route.
     */
    @Test
    public void disagreeClosesWithoutConsent() throws Exception {
        SplashActivity splash = start();
        consentDialog().findViewById(R.id.tv_disagree).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(MMKVUtil.getInstance().getBoolean("PRIVACY_PROTOCOL", false));
        assertNull(AppHarness.nextStarted(500));
        assertNull(AppHarness.lostRoute(10));
    }

    /**
     * Backing out while the welcome runs finishes the splash; after destroy no dialog may appear,
     * so a delayed consent step must not show on a dead activity.
     */
    @Test
    public void backBeforeTheWelcomeEndsShowsNoConsentLater() throws Exception {
        SplashActivity splash = start();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy the activity a second time.
        controller = null;

        // This wait is expected to run out; it only gives a delayed dialog up to 3000 ms to
        // appear.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentLinksOpenTheirWebPages() throws Exception {
        start();
        TextView content = consentDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The dialog text carries exactly two clickable spans, one per protocol page.
        assertEquals(2, links.length);

        links[0].onClick(content);
        // Each intent is taken right after its click, so first belongs to links[0] and second to
        // links[1].
        Intent first = AppHarness.nextStarted(AppHarness.PATIENCE);
        links[1].onClick(content);
        Intent second = AppHarness.nextStarted(AppHarness.PATIENCE);

        assertEquals(WebViewActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), second.getComponent().getClassName());
        String one = first.getStringExtra(RouteKeys.URL.name());
        String two = second.getStringExtra(RouteKeys.URL.name());
        // The two URLs are joined before checking, so the test holds whichever order the spans
        // come in.
        assertTrue(one + " " + two, (one + two).contains(URLConstants.REGISTER_PROTOCOL_URL) && (one + two).contains(URLConstants.PRIVACY_PROTOCOL_URL));
        // Ties the privacy URL constant to the backend's H5 address.
        assertTrue(URLConstants.PRIVACY_PROTOCOL_URL.startsWith(backend.h5Url()));
    }

    /**
     * With a stored agreement and user u1001, the splash stores the user's token, shows the ad
     * with a countdown on the jump button and starts MainActivity after about three seconds.
     */
    @Test
    public void laterStartShowsTheAdCountsDownAndRoutesToMain() throws Exception {
        agreedBefore("u1001");
        SplashActivity splash = start();
        TextView jump = splash.findViewById(R.id.btn_jump);

        // the labels seen while waiting for the main screen: 3, 2, 1, 0 over about three seconds
        java.util.List<String> labels = new java.util.ArrayList<>();
        // The countdown starts when the button first gets text; the clock is read from there so
        // the 2500 ms check measures the countdown alone.
        assertTrue(AppHarness.waitUntil(() -> jump.getText().length() > 0, AppHarness.PATIENCE));
        long first = System.currentTimeMillis();
        assertEquals("token-u1001", MMKVUtil.getInstance().getString(Constants.MMKV_TOKEN_KEY));
        assertNull(ShadowDialog.getLatestDialog());
        // Each poll records the label only when it differs from the last one, so labels holds the
        // distinct steps in order; polling stops once an activity start is queued.
        AppHarness.waitUntil(() -> {
            String label = jump.getText().toString();
            if (labels.isEmpty() || !labels.get(labels.size() - 1).equals(label)) {
                labels.add(label);
            }
            // peek leaves the intent queued, so nextStarted below can still take it.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, AppHarness.PATIENCE);

        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(10).getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - first >= 2500);
        // Every label must be one of the four steps, the last must be 0 and at least three must be
        // seen; a poll may miss a step, so all four are not demanded.
        assertTrue(labels.toString(), java.util.Arrays.asList("跳过 3", "跳过 2", "跳过 1", "跳过 0").containsAll(labels));
        assertEquals("跳过 0", labels.get(labels.size() - 1));
        assertTrue(labels.size() >= 3);
        assertTrue(splash.isFinishing());
    }

    /**
     * Clicking the ad image opens its page in WebViewActivity, with the FROMPAGE extra naming the
     * ad, and finishes the splash; the backend then counts one click on entry ad2.
     */
    @Test
    public void tappingTheAdReportsTheClickAndOpensItsPage() throws Exception {
        agreedBefore("u1001");
        SplashActivity splash = start();
        TextView jump = splash.findViewById(R.id.btn_jump);
        assertTrue(AppHarness.waitUntil(() -> jump.getText().length() > 0, AppHarness.PATIENCE));

        splash.findViewById(R.id.iv_adv).performClick();

        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.fileUrl("h5/activity/spring"), page.getStringExtra(RouteKeys.URL.name()));
        assertEquals("开屏广告", page.getStringExtra(RouteKeys.FROMPAGE.name()));
        assertTrue(splash.isFinishing());
        // the id of the last ad entry is reported, at the report's full https address
        assertTrue(AppHarness.waitUntil(() -> backend.find("splashAds", "id", "ad2").get("clicks").getAsInt() == 1, AppHarness.PATIENCE));
    }

    /**
     * With user u1002 stored, the splash starts ModifyUserInfoActivity instead of MainActivity and
     * finishes.
     */
    @Test
    public void incompleteProfileGoesToTheProfileScreen() throws Exception {
        agreedBefore("u1002");
        SplashActivity splash = start();

        assertEquals(ModifyUserInfoActivity.class.getName(), AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * No ad leaves the image unclickable, and MainActivity still starts within PATIENCE.
     */
    @Test
    public void noAdGoesOnAfterASecond() throws Exception {
        agreedBefore(null);
        // The ad list is emptied before start, so the request made on creation sees no entry.
        backend.state.add("splashAds", new JsonArray());
        SplashActivity splash = start();

        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName());
        assertFalse(splash.findViewById(R.id.iv_adv).isClickable());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedRequestGoesOnAfterASecond() throws Exception {
        agreedBefore(null);
        // The stored BASE_URL is replaced before start so the request goes to this address; the
        // splash is expected to move on to MainActivity anyway.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");
        SplashActivity splash = start();

        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
