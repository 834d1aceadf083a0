/*
 * Tests WebViewActivity and its WebViewFragment under Robolectric against a backend started fresh
 * for each test. Most tests open the activity through open with URL and from-page extras. They
 * then make the page call the app through pageCalls, which hands an app-scheme link straight to
 * the web view client's shouldOverrideUrlLoading. Effects are read from the backend's tables, the
 * latest toast, the next started intent or the application's broadcasts. The controller field is
 * shared with tearDown, which closes whatever activity a test left open, so a test that ends the
 * activity itself clears that field first.
 */
package com.drabero.modulehybird.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.modulehybird.R;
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
public class WebViewActivityTest {
    private Backend backend;
    /**
     * Null until a test builds an activity; a test that has already paused a finishing activity
     * sets it back to null so that tearDown skips it.
     */
    private ActivityController<WebViewActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startsWithTheFragmentLoadingTheUrl() throws Exception {
        String url = AppHarness.backend.h5Url() + "about";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(RouteKeys.URL.name(), url)
                .putExtra(RouteKeys.FROMPAGE.name(), "test");
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        // A fixed 300 ms pause, since the condition is never true, so the fragment can attach and
        // start loading before the checks.
        AppHarness.waitUntil(() -> false, 300);

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(fragment instanceof WebViewFragment);
        assertTrue(fragment.isAdded());
        WebViewFragment web = (WebViewFragment) fragment;
        WebView webView = web.getWebView();
        assertNotNull(webView);
        assertEquals(url, web.getUrl());
        // The shadow's last loaded URL proves that the fragment passed the same URL to the web
        // view, not only that it stored it.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // the web view sits in the fragment's page frame, the toolbar shows outside replay mode
        FrameLayout frame = activity.findViewById(R.id.container);
        assertSame(webView, frame.getChildAt(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        // iv_roomBrack is shown only in replay mode, so it is hidden here while the toolbar is
        // visible.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_roomBrack).getVisibility());
    }

    /**
     * Builds the activity the same way as the first test and returns the fragment in fl_content;
     * the cast throws if another fragment type is there.
     */
    private WebViewFragment open(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(RouteKeys.URL.name(), url)
                .putExtra(RouteKeys.FROMPAGE.name(), "test");
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        AppHarness.waitUntil(() -> false, 300);
        return (WebViewFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** What the page does to call the app: it opens a link of the app's own scheme. */
    private static void pageCalls(WebViewFragment web, String call) {
        WebView webView = web.getWebView();
        // The client is called directly with the link, with no real navigation, and its return
        // value is ignored.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call);
    }

    /** A small picture as a page hands it over: a PNG data address. */
    private static String pictureOfThePage() {
        // A 4 by 4 bitmap filled with one color keeps the data address short; PNG is lossless, so
        // the quality value 100 has no effect.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.YELLOW);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytes);
        // NO_WRAP keeps the Base64 text on one line, so it can sit inside a JSON string that is
        // URI-encoded into the call.
        return "data:image/png;base64," + android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
    }


    @Test
    public void theRouteOperationOpensTheAppScreen() throws Exception {
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        WebViewFragment web = open(backend.h5Url() + "activity/spring");

        pageCalls(web, "msbshy://mycourse");

        // nextStarted returns the intent the app tried to start, since Robolectric does not launch
        // it.
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing check_index extra fail, so the route must ask for tab
        // index 1.
        assertEquals(1, next.getIntExtra("check_index", -1));
    }

    @Test
    public void theServiceButtonFollowsADragAndADragOpensNothing() throws Exception {
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        WebViewFragment web = open(backend.h5Url() + "activity/spring");
        // isShow=1 makes the page show the floating service button before it is dragged.
        pageCalls(web, "msbshy://showCustomerButton?isShow=1");
        View button = controller.get().findViewById(R.id.float_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        int left = button.getLeft();
        int top = button.getTop();

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // The finger moves from (20,20) to (-20,-40), a change of -40 in x and -60 in y, which is
        // what the button's position must follow.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, -20, -40, 0));
        // Releasing at (20,20) must not move the button back: the asserts below still expect the
        // moved position.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 20, 0));

        assertEquals(left - 40, button.getLeft());
        assertEquals(top - 60, button.getTop());
        // No started intent within 300 ms shows that the drag was not also taken as a tap.
        assertNull(AppHarness.nextStarted(300));
    }

    @Test
    public void anOperationTheAppDoesNotOfferIsIgnored() throws Exception {
        WebViewFragment web = open(backend.h5Url() + "activity/spring");

        // %7B%7D is an empty JSON object, so the unknown operation is called with valid but empty
        // data.
        pageCalls(web, "msbshy://flyToTheMoon?json=%7B%7D");

        assertEquals(null, AppHarness.nextStarted(300));
        // The fragment stays attached, so the unknown call did not close the page.
        assertTrue(web.isAdded());
    }

    @Test
    public void payWithoutWeChatStaysUnpaidAndTheOrderCheckSaysSo() throws Exception {
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        WebViewFragment web = open(backend.h5Url() + "product/p1");

        // Uri.encode keeps the JSON, quotes and braces included, as a single query value of the
        // link.
        pageCalls(web, "msbshy://otherpay?json=" + Uri.encode("{\"id\":\"o1001\",\"radio\":\"1\"}"));

        // The backend counts pay requests per order; exactly 1 shows the app asked for one payment
        // before it found the payment app missing.
        assertTrue(AppHarness.waitUntil(() -> backend.find("orders", "id", "o1001").get("payRequests").getAsInt() == 1, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> web.getString(R.string.public_no_instal_weixin).equals(AppHarness.toast()), AppHarness.PATIENCE));
        // back from the (absent) payment app: the order is checked and is still unpaid
        controller.pause().resume();
        assertTrue(AppHarness.waitUntil(() -> "取消支付".equals(AppHarness.toast()), AppHarness.PATIENCE));
    }

    @Test
    public void anOrderPaidElsewhereIsReportedPaidToThePage() throws Exception {
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        WebViewFragment web = open(backend.h5Url() + "product/p1");
        pageCalls(web, "msbshy://otherpay?json=" + Uri.encode("{\"id\":\"o1001\",\"radio\":\"1\"}"));
        assertTrue(AppHarness.waitUntil(() -> backend.find("orders", "id", "o1001").get("payRequests").getAsInt() == 1, AppHarness.PATIENCE));

        // The order is marked paid in the backend before resuming, so the check on resume finds it
        // paid.
        backend.find("orders", "id", "o1001").addProperty("status", "PAYMENT");
        controller.pause().resume();

        // The paid result is seen through the shared Constants.orderId being cleared to null.
        assertTrue(AppHarness.waitUntil(() -> com.drabero.component.constants.Constants.orderId == null, AppHarness.PATIENCE));
    }

    /**
     * True if any row of the courseLogs table has the given actionType; an empty table gives
     * false.
     */
    private static boolean logged(Backend backend, String action) {
        for (com.google.gson.JsonElement e : backend.table("courseLogs")) {
            if (action.equals(e.getAsJsonObject().get("actionType").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void replayModeIsLandscapeWithoutTheToolbarAndReportsTheTimeWatched() throws Exception {
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        // The router starts the replay screen with an intent, which nextStarted then captures to
        // build the controller.
        Router.getInstance().handleWebUrlSee(RuntimeEnvironment.getApplication(), backend.h5Url() + "replay/r1");
        controller = Robolectric.buildActivity(WebViewActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE)).setup();
        WebViewActivity replay = controller.get();

        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, replay.getRequestedOrientation());
        assertEquals(View.GONE, replay.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.iv_roomBrack).getVisibility());
        assertTrue(AppHarness.waitUntil(() -> logged(backend, "ENTERREPLAY"), AppHarness.PATIENCE));

        // Sleeps just over one second so that the watched time reported on leaving can reach the
        // minimum of 1 checked below.
        Thread.sleep(1100);
        // the back key leaves a replay at once; leaving reports the time watched
        replay.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(replay.isFinishing());
        // Only paused, and then nulled so that tearDown does not drive this finishing activity
        // through stop and destroy.
        controller.pause();
        controller = null;

        assertTrue(AppHarness.waitUntil(() -> logged(backend, "QUITREPLAY"), AppHarness.PATIENCE));
        // Every QUITREPLAY row is checked, and the row's JSON text is the failure message.
        for (com.google.gson.JsonElement e : backend.table("courseLogs")) {
            if ("QUITREPLAY".equals(e.getAsJsonObject().get("actionType").getAsString())) {
                assertTrue(e.toString(), e.getAsJsonObject().get("videoTime").getAsLong() >= 1);
            }
        }
    }

    @Test
    public void savePictureWritesThePagesPictureToTheAlbum() throws Exception {
        // External storage is reported as mounted so that the save path can write the picture
        // file.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        WebViewFragment web = open(backend.h5Url() + "poster/p1");
        String png = pictureOfThePage();

        pageCalls(web, "msbshy://savePhotoToAlbum?json=" + Uri.encode("{\"address\":\"" + png + "\"}"));

        assertTrue(AppHarness.waitUntil(() -> "图片已保存到相册".equals(AppHarness.toast()), AppHarness.PATIENCE));
        // The first broadcast the application sent is taken to be the media scan request for the
        // saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan names the file through its data URI, and a length above zero shows the picture
        // was written.
        assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void shareToWeChatWithoutWeChatSaysItIsMissing() throws Exception {
        WebViewFragment web = open(backend.h5Url() + "activity/spring");

        // isPicture 0 makes this a link share; with no share app installed, the app only shows a
        // toast saying it is missing.
        pageCalls(web, "msbshy://shareToWeChat?json=" + Uri.encode("{\"isPicture\":0,\"platform\":0,\"title\":\"春季写生课\",\"desc\":\"一起画春天\",\"link\":\"" + backend.h5Url() + "activity/spring\"}"));

        assertTrue(AppHarness.waitUntil(() -> "未安装微信客户端".equals(AppHarness.toast()), AppHarness.PATIENCE));
    }

    @Test
    public void aWeeklyReportPageCountsItsVisitAndItsShare() throws Exception {
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        WebViewFragment web = open(backend.h5Url() + "weekReport?weekReportId=5");
        com.google.gson.JsonObject report = backend.find("weekReports", "id", "5");
        // Opening the weekly report with weekReportId=5 is enough to raise its clicks count in the
        // backend to 1.
        assertTrue(AppHarness.waitUntil(() -> report.get("clicks").getAsInt() == 1, AppHarness.PATIENCE));

        String png = pictureOfThePage();
        // This share uses isPicture 1 and passes the PNG data address as its data.
        pageCalls(web, "msbshy://shareToWeChat?json=" + Uri.encode("{\"isPicture\":1,\"platform\":1,\"data\":\"" + png + "\"}"));

        assertTrue(AppHarness.waitUntil(() -> report.get("shares").getAsInt() == 1, AppHarness.PATIENCE));
    }
}
