package com.welravel.shy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.drabero.component.constants.Constants;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.ui.app.MainActivity;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

/**
 * The host's part of a run: the backend stand-in, the app's base-address settings pointed at it,
 * ARouter's route map as an APK's dex scan would find it, and waiting on the main looper.
 */
public final class AppHarness {
    public static Backend backend;
    /** How long a test waits for what the app does next: long enough for a cold, busy machine. */
    public static final long PATIENCE = 30000;

    private AppHarness() {
    }

    /** How this copy's stand-in gives up port 443, kept JVM-wide while it holds the port. */
    private static AutoCloseable https;

    /** Starts the stand-in once, points the app's stored base addresses at it, loads the routes. */
    public static Backend start() throws Exception {
        // a test class of another graphics mode runs in a Robolectric sandbox of its own, with its
        // own copy of this class and stand-in: one of them holds port 443 at a time
        Object other = System.getProperties().get("standin.https");
        if (backend == null || other != https) {
            if (other instanceof AutoCloseable) {
                ((AutoCloseable) other).close();
            }
            if (backend == null) {
                backend = Backend.start();
            } else {
                backend.startHttps();
            }
            https = backend::stopHttps;
            System.getProperties().put("standin.https", https);
        }
        backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        MMKVUtil.getInstance().putString(Constants.BASE_TYPE, "stand-in");
        MMKVUtil.getInstance().putString(Constants.BASE_URL, backend.baseUrl());
        MMKVUtil.getInstance().putString(Constants.BASE_H5URL, backend.h5Url());
        seedRoutes(app);
        // a process start creates the content providers its manifest declares (okdownload's keeps the context)
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class, "com.welravel.shy.com.liulishuo.okdownload");
        RouteRecorder.LOST.clear();
        // ButterKnife re-enables clicks by a message to the main looper, which a new run starts
        // without: a fresh process starts with clicks enabled
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // and with no click yet for the @SingleClick filter, which keeps the last one it let through
        java.lang.reflect.Field lastView = com.drabero.component.aop.SingleClickAspect.class.getDeclaredField("mLastViewId");
        lastView.setAccessible(true);
        lastView.setInt(com.drabero.component.aop.SingleClickAspect.aspectOf(), android.view.View.NO_ID);
        return backend;
    }

    private static void seedRoutes(Context context) throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> urls = AppHarness.class.getClassLoader().getResources("com/alibaba/android/arouter/routes");
        while (urls.hasMoreElements()) {
            URL u = urls.nextElement();
            if ("file".equals(u.getProtocol())) {
                for (String f : new File(u.toURI()).list()) {
                    if (f.endsWith(".class")) {
                        names.add("com.alibaba.android.arouter.routes." + f.substring(0, f.length() - 6));
                    }
                }
            }
        }
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", names)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        LogisticsCenter.init(context, DefaultPoolExecutor.getInstance());
        // ARouter keeps the context of the first application of this JVM (each test has its own):
        // give it this one, then do what ARouter.init does once the map is loaded
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field appContext = router.getDeclaredField("mContext");
        appContext.setAccessible(true);
        appContext.set(null, context);
        java.lang.reflect.Method afterInit = router.getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds, up to
     * timeoutMs of real time.
     */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted(long timeoutMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, timeoutMs);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The user's way in: the splash, its ad, then the skip button; the screen started next. */
    public static Intent throughSplash() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<SplashActivity> splash =
                org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        android.widget.TextView jump = splash.get().findViewById(R.id.btn_jump);
        if (!waitUntil(() -> jump.getText().length() > 0, PATIENCE)) {
            throw new AssertionError("the splash shows no skip button");
        }
        jump.performClick();
        Intent next = nextStarted(PATIENCE);
        splash.pause().stop().destroy();
        return next;
    }

    /** The last route requested whose screen is not in this build, or null. */
    public static Postcard lostRoute(long timeoutMs) throws InterruptedException {
        waitUntil(() -> !RouteRecorder.LOST.isEmpty(), timeoutMs);
        return RouteRecorder.LOST.isEmpty() ? null : RouteRecorder.LOST.get(RouteRecorder.LOST.size() - 1);
    }

    /**
     * Puts the app's external files under the external storage root, as on a device
     * (/storage/emulated/0/Android/data/...): Robolectric gives the two separate temporary folders.
     */
    public static void externalStorageAsDevice() {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        while (dir != null && !"Android".equals(dir.getName())) {
            dir = dir.getParentFile();
        }
        if (dir != null) {
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        }
    }

    /**
     * The user's way to the main screen: the splash (consent already given), its ad, then the skip
     * button.
     */
    public static ActivityController<MainActivity> mainFromSplash() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView jump = splash.get().findViewById(R.id.btn_jump);
        waitUntil(() -> jump.getText().length() > 0, PATIENCE);
        jump.performClick();
        Intent next = nextStarted(PATIENCE);
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, next).setup();
        waitUntil(() -> false, 300);
        return main;
    }

    /**
     * The extras of a route the app asked for: from the route itself while its screen is not in
     * this build, else from the Intent of the screen it started. Null if neither came in time.
     */
    public static android.os.Bundle requested(String path, long timeoutMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        String screen = path.substring(path.lastIndexOf('/') + 1);
        waitUntil(() -> !RouteRecorder.LOST.isEmpty() || shadowOf(app).peekNextStartedActivity() != null, timeoutMs);
        for (Postcard lost : RouteRecorder.LOST) {
            if (path.equals(lost.getPath())) {
                return lost.getExtras();
            }
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        // a route's path may spell its screen's name in another case (/room/TVSHowPlayerActivity)
        return started != null && started.getComponent().getClassName().toLowerCase().endsWith(("." + screen).toLowerCase()) ? started.getExtras() : null;
    }

    /** Whether the view or one inside it is a text showing exactly this. */
    public static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the last toast, also of the app's own centred toast. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.widget.TextView text = toast == null || toast.getView() == null ? null
                : toast.getView().findViewById(com.drabero.component.R.id.ui_tv_toast);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
