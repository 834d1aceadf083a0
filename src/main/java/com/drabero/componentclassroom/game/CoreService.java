package com.drabero.componentclassroom.game;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

/**
 * The local game server: AndServer on this device's loopback address, port 8089, with the web
 * config that ConfigRegister registers (AppConfig). It tells ServerManager when it has started,
 * failed or stopped.
 */
public class CoreService extends Service {
    /**
     * The address sent to ServerManager; it matches the loopback interface the server binds to.
     */
    private static final String HOST = "127.0.0.1";
    private Server mServer;

    @Override
    public void onCreate() {
        super.onCreate();
        mServer = AndServer.webServer(this)
                .inetAddress(InetAddress.getLoopbackAddress())
                .port(8089)
                .timeout(10, TimeUnit.SECONDS)
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        ServerManager.onServerStart(CoreService.this, HOST);
                    }

                    @Override
                    public void onStopped() {
                        ServerManager.onServerStop(CoreService.this);
                    }

                    @Override
                    public void onException(Exception e) {
                        ServerManager.onServerError(CoreService.this, e.getMessage());
                    }
                })
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start request sends the started event again instead of starting twice, so a
        // new caller still learns the host.
        if (mServer.isRunning()) {
            ServerManager.onServerStart(this, HOST);
        } else {
            mServer.startup();
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops the listening server before the service goes away.
        mServer.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
