/*
 * Robolectric tests of the camera bridge CameraDevice, with the test making the engine's calls
 * itself. setUp starts the harness, clears the recorded native answers and registers two legacy
 * cameras. engineScreen walks from the home screen's scan button to the engine's screen, so the
 * bridge has an activity. The tests then check permission answers, opening with the old API and
 * with camera2, focus, torch and closing. tearDown destroys every screen built.
 */
package cn.garretix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.unity3d.player.MyUnityPlayerActivity;
import com.welravel.shy.AppHarness;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * The test plays the engine: it makes the calls the engine makes and takes its native callback
 * (robolectric.properties instruments the bridge's package and names the shadow for all tests, so
 * that they share one sandbox and one backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@DoNotInstrument
public class CameraDeviceTest {
    /** The engine's native side: what the bridge reports back. */
    @Implements(className = "cn.garretix.engine.CameraDevice", isInAndroidSdk = false)
    @DoNotInstrument
    public static class Engine {
        /**
         * Static and shared by every test, so setUp clears it. Each entry reads
         * rawObject:code:message, in arrival order.
         */
        static final List<String> ANSWERS = new ArrayList<>();

        @Implementation
        protected static void onPermissionCallback(long rawObject, int code, String message) {
            // Replaces the bridge's native callback. Instead of reaching native code, each answer
            // is recorded for the assertions.
            ANSWERS.add(rawObject + ":" + code + ":" + message);
        }
    }

    private Application app;
    /**
     * Every activity a test builds, kept so tearDown can wind all of them down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHarness.start();
        app = RuntimeEnvironment.getApplication();
        // The PRIVACY_PROTOCOL switch is stored as true before any screen is built in the test.
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        Engine.ANSWERS.clear();
        GarreTix.initialize(null);
        // Legacy-API cameras: id 0 faces back at 90 degrees and id 1 faces front at 270. These are
        // the values the first test reads back.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            // Each screen is paused, stopped and destroyed, so the next test starts with none left
            // from this one.
            c.pause().stop().destroy();
        }
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // Registers the info with the shadow, so Camera.getCameraInfo and Camera.open see the
        // camera.
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The device's own settings of camera 0: what it supports. */
    private static void cameraSupports(String... focusModes) {
        // The parameters are changed through a real open and written back with setParameters. The
        // release frees camera 0 for the bridge to open later.
        Camera camera = Camera.open(0);
        Camera.Parameters p = camera.getParameters();
        shadowOf(p).setSupportedFocusModes(focusModes);
        // Flash modes off and torch are both listed, so switching the torch off can succeed once
        // the camera is open.
        shadowOf(p).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
        camera.release();
    }

    /** From the home tab's scan entry to the engine's screen, which starts the engine. */
    private Activity engineScreen() throws Exception {
        // Granted before the screens exist, so the engine's screen is reached with the camera
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        screens.add(main);
        AppHarness.waitUntil(() -> false, 300);
        main.get().findViewById(R.id.tv_scan).performClick();
        // The scan click must start the engine's screen activity. That activity is then built from
        // the very intent started, with its extras.
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(MyUnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyUnityPlayerActivity> engine = Robolectric.buildActivity(MyUnityPlayerActivity.class, next).setup();
        screens.add(engine);
        return engine.get();
    }

    @Test
    public void theEngineOpensTheBackCameraWithFocusAndTorchAskedBeforehand() throws Exception {
        cameraSupports(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        Activity screen = engineScreen();

        CameraDevice.requestPermissions(41L);
        // With the camera granted and the engine's screen up, the answer is code 0 with no
        // message.
        assertEquals("41:0:", Engine.ANSWERS.get(0));

        CameraDevice camera = new CameraDevice();
        assertFalse(camera.setFocusMode(CameraDevice.FocusMode.Normal));
        assertFalse(camera.setFlashTorchMode(true));
        // Asked with -1 in the second place and 0 last, the bridge ends on camera 0, the back one
        // at 90 degrees.
        assertTrue(camera.open(screen, -1, false, 0));
        assertEquals(0, camera.getIndex());
        assertFalse(camera.isFrontFacing());
        assertEquals(90, camera.getCameraOrientation());
        assertTrue(camera.start());
        // the focus asked for before the camera existed is in force: auto focus runs
        assertTrue(camera.autoFocus());
        // Continuous video focus is in the list from cameraSupports. In that mode autoFocus
        // returns false.
        assertTrue(camera.setFocusMode(CameraDevice.FocusMode.Continousauto));
        assertFalse(camera.autoFocus());
        // Macro is not among the supported modes, so it is refused.
        assertFalse(camera.setFocusMode(CameraDevice.FocusMode.Macro));
        assertTrue(camera.setFlashTorchMode(false));
        assertTrue(camera.stopAndClose());
        // A second close returns false because nothing is open any more.
        assertFalse(camera.stopAndClose());
    }

    @Test
    public void thePermissionIsAskedOnTheEngineScreenAndAnswered() throws Exception {
        // No engine screen has been built in this test, so the bridge has no activity and answers
        // code 2 with ContextMiss.
        CameraDevice.requestPermissions(5L);
        assertEquals("5:2:ContextMiss", Engine.ANSWERS.get(0));

        Activity screen = engineScreen();
        // The permission was granted inside engineScreen. Denying it now makes the bridge really
        // ask instead of answering 0 at once.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CameraDevice.requestPermissions(6L);
        // Running the main looper lets the posted request run and the bridge's fragment start the
        // system's permission screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the system's permission screen, asked by the bridge's fragment, refuses
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Manifest.permission.CAMERA, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The second answer is code 1 with the refused permission's name as the message.
        assertEquals("6:1:" + Manifest.permission.CAMERA, Engine.ANSWERS.get(1));
        // After answering, the bridge's fragment has been removed from the screen.
        assertTrue(screen.getFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void camera2OpensTheFrontCameraAndRefusesWhatItLacks() throws Exception {
        // camera2 characteristics for the front camera: 270 degrees, no flash, and only continuous
        // video focus.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics c = Shadow.extract(front);
        c.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT);
        c.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        c.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO});
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        CameraManager manager = app.getSystemService(CameraManager.class);
        // Ids "0" and "1" are registered with the camera2 manager, back and front.
        shadowOf(manager).addCamera("0", back);
        shadowOf(manager).addCamera("1", front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        CameraDevice camera = new CameraDevice();
        // Here true selects camera2, and getIndex then reports 1, the same as the last argument.
        assertTrue(camera.open(app, 7, true, 1));
        assertEquals(1, camera.getIndex());
        assertTrue(camera.isFrontFacing());
        assertEquals(270, camera.getCameraOrientation());
        assertTrue(camera.start());
        // Only continuous focus is available, so Normal and Infinity are refused, and autoFocus
        // returns false.
        assertTrue(camera.setFocusMode(CameraDevice.FocusMode.Continousauto));
        assertFalse(camera.setFocusMode(CameraDevice.FocusMode.Normal));
        assertFalse(camera.setFocusMode(CameraDevice.FocusMode.Infinity));
        // The torch is refused because FLASH_INFO_AVAILABLE is false.
        assertFalse(camera.setFlashTorchMode(true));
        assertFalse(camera.autoFocus());
        assertTrue(camera.stopAndClose());
        // asked for the old camera API, the bridge changes over to it
        assertTrue(camera.open(app, 0, false, 0));
        assertFalse(camera.isFrontFacing());
        assertTrue(camera.stopAndClose());
    }
}
