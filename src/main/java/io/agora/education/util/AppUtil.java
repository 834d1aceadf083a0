/*
 * Checks runtime permissions and asks only for the ones not yet granted.
 */
package io.agora.education.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AppUtil {
    /**
     * True when every permission is granted; otherwise asks for the missing ones with requestCode
     * and returns false.
     */
    public static boolean checkAndRequestAppPermission(Activity activity, String[] permissions, int requestCode) {
        // Collects each permission not granted, keeping the given order.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty array, or one where all are granted, returns true without any request.
        if (missing.isEmpty()) {
            return true;
        }
        // The answer comes later to the activity's onRequestPermissionsResult with this
        // requestCode. The false returned here means only "not yet".
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
