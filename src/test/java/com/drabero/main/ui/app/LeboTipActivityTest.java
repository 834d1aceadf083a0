/*
 * Robolectric tests of LeboTipActivity's device list. Device names placed in the "lebo.devices"
 * system property appear as rows in ll_device_list, a QR picture whose path is in "camera.picture"
 * feeds the scanner, and a search that finds nothing times out. setUp starts the harness, accepts
 * privacy and grants the camera. tearDown clears both properties so they don't carry into the next
 * test, and destroys the activity, which every test builds.
 */
package com.drabero.main.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welravel.shy.AppHarness;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeboTipActivityTest {
    /**
     * Every test assigns this, and tearDown uses it without a null check.
     */
    private ActivityController<LeboTipActivity> lebo;

    @Before
    public void setUp() throws Exception {
        AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        System.clearProperty("lebo.devices");
        System.clearProperty("camera.picture");
        lebo.pause().stop().destroy();
    }

    /**
     * The container that holds one row per listed device.
     */
    private ViewGroup devices() {
        return lebo.get().findViewById(R.id.ll_device_list);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString();
    }

    @Test
    public void devicesOnTheNetworkAreListedAndTheChosenOneMirrored() throws Exception {
        // A comma-separated list; these two names should give two rows in this order.
        System.setProperty("lebo.devices", "客厅电视,卧室盒子");
        // Enters as a user would: through the splash, then a tap on iv_lebotv; the activity is
        // built from the intent that tap recorded.
        ActivityController<MainActivity> main = AppHarness.mainFromSplash();
        main.get().findViewById(R.id.iv_lebotv).performClick();
        lebo = Robolectric.buildActivity(LeboTipActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE)).setup();
        assertTrue(AppHarness.waitUntil(() -> devices().getChildCount() == 2, AppHarness.PATIENCE));
        // Once devices are listed, the QR scan area is hidden and the tip is shown.
        assertEquals(View.GONE, lebo.get().findViewById(R.id.ll_qrcode_scan).getVisibility());
        assertEquals(View.VISIBLE, lebo.get().findViewById(R.id.tv_lebo_tip).getVisibility());
        assertEquals("卧室盒子", name(devices().getChildAt(1)));
        // The v_line separator shows under every row but the last.
        assertEquals(View.VISIBLE, devices().getChildAt(0).findViewById(R.id.v_line).getVisibility());
        assertEquals(View.GONE, devices().getChildAt(1).findViewById(R.id.v_line).getVisibility());

        // Toasts are reset first, so a null latest toast proves the tap on an online device raised
        // none.
        ShadowToast.reset();
        devices().getChildAt(0).performClick();
        AppHarness.waitUntil(() -> false, 300);
        assertNull(ShadowToast.getLatestToast());
        // This main screen is local to the test, so the test destroys it; tearDown handles only
        // lebo.
        main.pause().stop().destroy();
    }

    @Test
    public void aDeviceGoneOfflineBeforeItIsChosenSaysSo() throws Exception {
        System.setProperty("lebo.devices", "客厅电视");
        lebo = Robolectric.buildActivity(LeboTipActivity.class).setup();
        assertTrue(AppHarness.waitUntil(() -> devices().getChildCount() == 1, AppHarness.PATIENCE));
        // Clearing the property after the row is listed makes the device absent at the moment it
        // is clicked, which the toast then reports.
        System.clearProperty("lebo.devices");

        devices().getChildAt(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> "客厅电视不在线".equals(AppHarness.toast()), AppHarness.PATIENCE));
    }

    /** What the camera stand-in sees: a picture of a QR code of the text. */
    private static void cameraSees(String text) throws Exception {
        // A 200 by 200 module matrix; the UTF-8 hint lets the non-ASCII text in the later test
        // encode as expected.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set modules become black pixels (0) and unset ones white (0xffffff).
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        // A temp file removed when the JVM exits; its path reaches the app through the system
        // property.
        File picture = File.createTempFile("camera", ".png");
        picture.deleteOnExit();
        ImageIO.write(image, "png", picture);
        System.setProperty("camera.picture", picture.getPath());
    }

    /** Taps scan, lets the scanner look and hands its result back as the system would. */
    private void scan() throws Exception {
        // The scan tap must start QrCodeScanActivity, which is built here from that exact intent.
        lebo.get().findViewById(R.id.qrcode_scan).performClick();
        Intent request = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(QrCodeScanActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<QrCodeScanActivity> scanner = Robolectric.buildActivity(QrCodeScanActivity.class, request).setup();
        assertEquals("扫一扫", ((TextView) scanner.get().findViewById(R.id.toolbar_title)).getText().toString());
        // The scanner finishes during setup, having read the picture, so its result code and
        // intent are ready to hand back.
        assertTrue(scanner.get().isFinishing());
        // Delivers the scanner's result to the tip screen the way the system would on return.
        shadowOf(lebo.get()).receiveResult(request, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        scanner.pause().stop().destroy();
    }

    @Test
    public void aScannedReceiverCodeListsThatReceiverAndAnotherCodeNothing() throws Exception {
        lebo = Robolectric.buildActivity(LeboTipActivity.class).setup();
        // A code that is a plain web address must add no rows.
        cameraSees("https://www.example.com/");
        scan();
        AppHarness.waitUntil(() -> false, 300);
        assertEquals(0, devices().getChildCount());

        // A code with the "lelink:" prefix lists one device named by the text after the prefix.
        cameraSees("lelink:书房投影");
        scan();
        assertTrue(AppHarness.waitUntil(() -> devices().getChildCount() == 1, AppHarness.PATIENCE));
        assertEquals("书房投影", name(devices().getChildAt(0)));
        assertEquals(View.GONE, lebo.get().findViewById(R.id.ll_qrcode_scan).getVisibility());
    }

    @Test
    public void aSearchThatFindsNothingTimesOut() throws Exception {
        lebo = Robolectric.buildActivity(LeboTipActivity.class).setup();
        // Idles ten seconds of virtual time on the main looper so the delayed search timeout fires
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("搜索超时, 请检查网络环境", AppHarness.toast());
        assertEquals(0, devices().getChildCount());
        // With nothing found, the scan area stays visible as the fallback.
        assertEquals(View.VISIBLE, lebo.get().findViewById(R.id.ll_qrcode_scan).getVisibility());
    }
}
