package com.drabero.componentclassroom.game;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The local game server: serves the unpacked web games (the course resource game folder) over
 * HTTP on this device's loopback address, and tells ServerManager when it has started, failed or
 * stopped.
 */
public class CoreService extends Service {
    private ServerSocket mServerSocket;

    @Override
    public void onCreate() {
        super.onCreate();
        File root = new File(FileUtil.getCourseResourceGamePath(this));
        Thread thread = new Thread(() -> serve(root), "game-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(File root) {
        try {
            mServerSocket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            ServerManager.onServerError(this, e.getMessage());
            return;
        }
        ServerManager.onServerStart(this, "127.0.0.1:" + mServerSocket.getLocalPort());
        while (!mServerSocket.isClosed()) {
            try (Socket socket = mServerSocket.accept()) {
                answer(root, socket);
            } catch (IOException e) {
                LoggerUtil.e("game server: " + e.getMessage());
            }
        }
    }

    private static void answer(File root, Socket socket) throws IOException {
        StringBuilder line = new StringBuilder();
        InputStream in = socket.getInputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.append((char) c);
        }
        String[] parts = line.toString().trim().split(" ");
        String path = parts.length > 1 ? URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8") : "/";
        File file = new File(root, path);
        OutputStream out = socket.getOutputStream();
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        try (InputStream body = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = body.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mServerSocket != null) {
                mServerSocket.close();
            }
        } catch (IOException e) {
            LoggerUtil.e("game server close: " + e.getMessage());
        }
        ServerManager.onServerStop(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
