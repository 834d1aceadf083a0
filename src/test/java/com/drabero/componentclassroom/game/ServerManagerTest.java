/*
 * Exercises ServerManager with a listener that records serverStar, serverError and serverStop into
 * events and keeps the reported address. Robolectric only records service starts, so each test
 * calls startServer() and then builds CoreService from the intent the app last started. The stop
 * is checked as a recorded request, and the service is destroyed by hand. One test writes a game
 * under the course resource path and fetches it over real HTTP; the other takes port 8089 first
 * and expects an error.
 */
package com.drabero.componentclassroom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.drabero.component.util.FileUtil;
import com.drabero.componentclassroom.impl.IAndServerListener;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The local game server: started and stopped through ServerManager's broadcasts, serving the games. */
@RunWith(RobolectricTestRunner.class)
public class ServerManagerTest {
    /**
     * Listener calls are appended here in arrival order, such as "start stop ", and the tests
     * compare the whole string or its end.
     */
    private final StringBuilder events = new StringBuilder();
    private String url;

    private ServerManager manager() {
        // served() builds URLs by removing the external storage directory from the game's path, so
        // storage is set up before any path is taken.
        AppHarness.externalStorageAsDevice();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerManager manager = new ServerManager(activity).setIAndServerListener(new IAndServerListener() {
            public void serverStar(String u) { url = u; events.append("start "); }
            public void serverError() { events.append("error "); }
            public void serverStop() { events.append("stop "); }
        });
        // Registered before any start, so the broadcasts that drive the listener are received.
        manager.register();
        return manager;
    }

    /** The host runs the service the app started, as the system would. */
    private static ServiceController<CoreService> runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, running onStartCommand once with the
        // captured intent.
        return Robolectric.buildService(CoreService.class, intent).create().startCommand(0, 1);
    }

    private static int get(String address, StringBuilder body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        // The status is read first, and a body is read only on 200, because getInputStream throws
        // for error codes such as 404.
        int code = c.getResponseCode();
        if (code == 200) {
            try (InputStream in = c.getInputStream()) {
                body.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return code;
    }

    @Test
    public void theServerServesTheUnpackedGameAndStops() throws Exception {
        ServerManager manager = manager();
        File game = new File(FileUtil.getCourseResourceGamePath(RuntimeEnvironment.getApplication()) + "604/draw");
        game.mkdirs();
        Files.write(new File(game, "index.html").toPath(), "<html>draw game</html>".getBytes(StandardCharsets.UTF_8));

        manager.startServer();
        ServiceController<CoreService> service = runStartedService();
        // The address arrives asynchronously through the listener once the service has started.
        assertTrue(AppHarness.waitUntil(() -> url != null, AppHarness.PATIENCE));
        assertEquals("http://127.0.0.1:8089", url);

        // The stop sits in finally so that a failed fetch still shuts the server and frees port
        // 8089 for the next test.
        try {
            served(Environment.getExternalStorageDirectory().getAbsolutePath(), game);
        } finally {
            manager.stopServer();
            // The stop is only recorded here, so the test checks that it was requested and then
            // destroys the service itself.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
            service.destroy();
        }
        // serverStop must be the last event once the service is gone.
        assertTrue(AppHarness.waitUntil(() -> events.toString().endsWith("stop "), AppHarness.PATIENCE));
        manager.unRegister();
    }

    private void served(String root, File game) throws Exception {
        String page = url + game.getAbsolutePath().replace(root, "");
        StringBuilder body = new StringBuilder();
        assertEquals(200, get(page + "/index.html", body));
        assertEquals("<html>draw game</html>", body.toString());
        // A missing file inside the game folder must give 404.
        assertEquals(404, get(page + "/missing.html", new StringBuilder()));
        // the rest of the storage is not the server's to give
        File photo = new File(root, "DCIM/photo.txt");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "a photo".getBytes(StandardCharsets.UTF_8));
        // DCIM/photo.txt exists under the same storage root but outside the games, and must still
        // give 404.
        assertEquals(404, get(url + "/DCIM/photo.txt", new StringBuilder()));
    }

    @Test
    public void aTakenPortIsReportedAsAServerError() throws Exception {
        // Binding 8089 on loopback before starting makes the server's own bind fail;
        // try-with-resources frees the port afterwards.
        try (ServerSocket taken = new ServerSocket(8089, 1, InetAddress.getLoopbackAddress())) {
            ServerManager manager = manager();
            manager.startServer();
            ServiceController<CoreService> service = runStartedService();
            assertTrue(AppHarness.waitUntil(() -> events.length() > 0, AppHarness.PATIENCE));
            // The whole string must be exactly "error ", so no start or stop event may arrive
            // before this check.
            assertEquals("error ", events.toString());
            service.destroy();
            manager.unRegister();
        }
    }
}
