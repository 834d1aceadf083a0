/*
 * Gets the device position for a work's upload in up to two steps. First the provider's last known
 * fix is sent at once through onLocationResult, then one fresh fix arrives later through
 * onLocationChange on the main thread. GPS is used when enabled, otherwise the network provider.
 * When there is no location service, or the request throws, the listener hears nothing. When there
 * is no cached fix, only the later callback comes.
 */
package com.drabero.component.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's position for a work's upload: the last known one at once, then the next update.
 */
public class GPSUtil {

    public interface OnLocationResultListener {
        void onLocationResult(Location location);

        void onLocationChange(Location location);
    }

    private final Context mContext;

    private GPSUtil(Context context) {
        // Keeps only the application context, so no screen is held while a fix is pending.
        mContext = context.getApplicationContext();
    }

    public static GPSUtil getInstance(Context context) {
        // Not shared: every call makes a new object.
        return new GPSUtil(context);
    }

    @SuppressLint("MissingPermission")
    public void getLngAndLat(OnLocationResultListener listener) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // GPS wins whenever it is switched on, even if the network provider could answer sooner.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLocationResult(last);
            }
            // One update only, delivered on the main looper; the listener is dropped once it has
            // fired.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChange(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing permission or an unknown provider ends up here. It is only logged, and
            // neither callback runs.
            LoggerUtil.e("no location: " + e.getMessage());
        }
    }
}
