/*
 * Stand-in for the Lebo screen cast SDK (not served). There are no cast receivers on this
 * network: a search ends, after its search time, with none found; a QR code names no receiver;
 * mirroring to a receiver fails as not online. Results come on the main thread.
 */
package com.hpplay.sdk.source.api;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IQRCodeListener;

import java.util.ArrayList;

public class LelinkSourceSDK {
    /** How long a search looks for receivers before it reports. */
    private static final long BROWSE_TIME_MS = 10_000;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable browseEnd = this::reportBrowse;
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

    public void startBrowse() {
        handler.removeCallbacks(browseEnd);
        handler.postDelayed(browseEnd, BROWSE_TIME_MS);
    }

    public void stopBrowse() {
        handler.removeCallbacks(browseEnd);
    }

    private void reportBrowse() {
        if (browseListener != null) {
            browseListener.onBrowse(IBrowseListener.BROWSE_TIMEOUT, new ArrayList<>());
        }
    }

    public void addQRCodeToLelinkServiceInfo(String qrCode, IQRCodeListener listener) {
        handler.post(() -> listener.onParseResult(IQRCodeListener.QRCODE_FAILED, null));
    }

    public void startMirror(LelinkPlayerInfo info) {
        handler.post(() -> {
            if (connectListener != null && info.getLelinkServiceInfo() != null) {
                connectListener.onDisconnect(info.getLelinkServiceInfo(),
                        IConnectListener.CONNECT_ERROR_FAILED, IConnectListener.CONNECT_ERROR_IO);
            }
        });
    }

    /** Nothing is ever cast, so there is nothing to stop. */
    public void stopPlay() {
    }
}
