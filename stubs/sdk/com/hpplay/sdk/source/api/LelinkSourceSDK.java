/*
 * Stand-in for the Lebo screen cast SDK (not served). The cast receivers on this network are the
 * ones that the run's setting lebo.devices (a system property, names separated by commas) names:
 * a search reports them a moment after it starts, or, with none named, ends after its search time
 * with none found. A QR code "lelink:NAME" (what a receiver shows on its screen) names receiver
 * NAME, which can then be reached; other codes name none. Mirroring to a reachable receiver
 * connects and starts; to any other it fails as not online. Nothing is really cast. Results come
 * on the main thread.
 */
package com.hpplay.sdk.source.api;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IQRCodeListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LelinkSourceSDK {
    /** How long a search looks for receivers before it reports that none answered. */
    private static final long BROWSE_TIME_MS = 10_000;
    /** How soon a search reports the receivers that answered. */
    private static final long FOUND_TIME_MS = 1_000;
    private static final String QR_PREFIX = "lelink:";
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable browseEnd = this::reportBrowse;
    /** Receivers named by a scanned code. */
    private final Set<String> scanned = new HashSet<>();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        this.browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        this.connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        this.playListener = listener;
    }

    /** The receivers that the run's setting puts on the network. */
    private static List<String> network() {
        List<String> names = new ArrayList<>();
        for (String name : System.getProperty("lebo.devices", "").split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

    public void startBrowse() {
        handler.removeCallbacks(browseEnd);
        handler.postDelayed(browseEnd, network().isEmpty() ? BROWSE_TIME_MS : FOUND_TIME_MS);
    }

    public void stopBrowse() {
        handler.removeCallbacks(browseEnd);
    }

    private void reportBrowse() {
        if (browseListener == null) {
            return;
        }
        List<LelinkServiceInfo> found = new ArrayList<>();
        for (String name : network()) {
            found.add(new LelinkServiceInfo(name));
        }
        browseListener.onBrowse(found.isEmpty() ? IBrowseListener.BROWSE_TIMEOUT : IBrowseListener.BROWSE_SUCCESS, found);
    }

    public void addQRCodeToLelinkServiceInfo(String qrCode, IQRCodeListener listener) {
        String name = qrCode != null && qrCode.startsWith(QR_PREFIX) ? qrCode.substring(QR_PREFIX.length()).trim() : "";
        if (!name.isEmpty()) {
            scanned.add(name);
        }
        handler.post(() -> {
            if (name.isEmpty()) {
                listener.onParseResult(IQRCodeListener.QRCODE_FAILED, null);
            } else {
                listener.onParseResult(IQRCodeListener.QRCODE_SUCCESS, new LelinkServiceInfo(name));
            }
        });
    }

    public void startMirror(LelinkPlayerInfo info) {
        LelinkServiceInfo receiver = info.getLelinkServiceInfo();
        handler.post(() -> {
            if (receiver == null) {
                return;
            }
            boolean reachable = network().contains(receiver.getName()) || scanned.contains(receiver.getName());
            if (reachable) {
                if (connectListener != null) {
                    connectListener.onConnect(receiver, IConnectListener.CONNECT_MIRROR);
                }
                if (playListener != null) {
                    playListener.onStart();
                }
            } else if (connectListener != null) {
                connectListener.onDisconnect(receiver, IConnectListener.CONNECT_ERROR_FAILED, IConnectListener.CONNECT_ERROR_IO);
            }
        });
    }

    /** Nothing is ever cast, so there is nothing to stop. */
    public void stopPlay() {
    }
}
