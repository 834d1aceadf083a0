/*
 * Returns true only when at least one camera exists and each one reports a hardware level other
 * than legacy. A missing level, a legacy camera or an error while reading the cameras gives false.
 */
package com.drabero.component.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Whether the device's cameras support the camera2 interface beyond its legacy level.
 */
public class CameraUtil {

    public static boolean hasCamera2(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            String[] ids = manager.getCameraIdList();
            // Without this check an empty list would skip the loop and return true.
            if (ids.length == 0) {
                return false;
            }
            for (String id : ids) {
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // One camera without full support is enough to answer false.
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return false;
                }
            }
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }
}
