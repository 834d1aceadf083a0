package cn.garretix.engine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade that forwards every camera call to whichever backend open() last created, returning fixed
 * defaults while none exists and holding focus and torch settings made before the first open until
 * start() succeeds.
 */
class CameraDevice {
    public class Device {
        public static final int Unknown = 0;
        public static final int Back = 1;
        public static final int Front = 2;
    }
    /**
     * Focus mode codes are passed unchanged to the backend's setFocusMode; there is no code for 1.
     */
    public class FocusMode {
        public static final int None = -1;
        public static final int Normal = 0;
        public static final int Continousauto = 2;
        public static final int Infinity = 3;
        public static final int Macro = 4;
        public static final int Medium = 5;
    }
    private static final String TAG = "GarreTix";
    /**
     * Null until the first open(); after that it is never cleared, so later calls always reach a
     * backend, even a closed one.
     */
    private CameraDeviceI mCamera = null;
    /**
     * This flag and setFocusWhenStart are set only while mCamera is null, and each is cleared once
     * start() has applied it.
     */
    private boolean setTorchOnWhenStart = false;
    private boolean setFocusWhenStart = false;
    private int setFocusValue;
    /**
     * Without a backend the pointer is dropped, not stored for a later open().
     */
    private void setCameraDeviceRawPointer(long cameraDeviceRawPointer) {
        if (mCamera != null) {
            mCamera.setCameraDeviceRawPointer(cameraDeviceRawPointer);
        }
    }
    
    /**
     * Any current session is closed first, and the backend object is reused when its kind matches
     * the request. Only api == 1 picks the Camera2 backend, so for example api 0 or 2 gives the
     * Camera1 backend.
     */
    public boolean open(Context context, int cindex, boolean preferFrontCam, int api) {
        if (mCamera != null) {
            mCamera.stopAndClose();
        }
        if (api != 1) {
            Log.d(TAG, "Camera1 selected");
            if (mCamera == null || mCamera.isCamera2()) {
                mCamera = new CameraDeviceCamera();
            }
        } else {
            Log.d(TAG, "Camera2 selected");
            if (mCamera == null || !mCamera.isCamera2()) {
                mCamera = new CameraDeviceCamera2();
            }
        }
        return mCamera.open(context, cindex, preferFrontCam);
    }
    
    public boolean start() {
        boolean r = false;
        if (mCamera != null) {
            r = mCamera.start();
            // Pending settings are applied only after a successful start, so a failed start keeps
            // them for the next attempt.
            if (r) {
                if (setFocusWhenStart) {
                    // Focus is applied before the torch, and each is a one-shot request.
                    mCamera.setFocusMode(setFocusValue);
                    setFocusWhenStart = false;
                }
                if (setTorchOnWhenStart) {
                    mCamera.setFlashTorchMode(true);
                    setTorchOnWhenStart = false;
                }
            }
        }
        return r;
    }
    
    public boolean stopAndClose() {
        if (mCamera != null) {
            return mCamera.stopAndClose();
        }
        return false;
    }
    
    /**
     * With no backend, each getter below returns 0 or false, except getFrameRateRange, which
     * returns -1.
     */
    public int getIndex() {
        if (mCamera != null) {
            return mCamera.getIndex();
        }
        return 0;
    }
    
    public boolean isFrontFacing() {
        if (mCamera != null) {
            return mCamera.isFrontFacing();
        }
        return false;
    }

    public int getCameraOrientation() {
        if (mCamera != null) {
            return mCamera.getCameraOrientation();
        }
        return 0;
    }

    public int getSizeWidth() {
        if (mCamera != null) {
            return mCamera.getSizeWidth();
        }
        return 0;
    }
    
    public int getSizeHeight() {
        if (mCamera != null) {
            return mCamera.getSizeHeight();
        }
        return 0;
    }
    
    public int getNumSupportedSize() {
        if (mCamera != null) {
            return mCamera.getNumSupportedSize();
        }
        return 0;
    }
    
    public int getSupportedSizeWidth(int index) {
        if (mCamera != null) {
            return mCamera.getSupportedSizeWidth(index);
        }
        return 0;
    }
    
    public int getSupportedSizeHeight(int index) {
        if (mCamera != null) {
            return mCamera.getSupportedSizeHeight(index);
        }
        return 0;
    }
    
    public boolean setSize(int width, int height) {
        if (mCamera != null) {
            return mCamera.setSize(width, height);
        }
        return false;
    }
    
    public int getNumSupportedFrameRateRange() {
        if (mCamera != null) {
            return mCamera.getNumSupportedFrameRateRange();
        }
        return 0;
    }
    
    public float getSupportedFrameRateRangeLower(int index) {
        if (mCamera != null) {
            return mCamera.getSupportedFrameRateRangeLower(index);
        }
        return 0;
    }
    
    public float getSupportedFrameRateRangeUpper(int index) {
        if (mCamera != null) {
            return mCamera.getSupportedFrameRateRangeUpper(index);
        }
        return 0;
    }
    
    public int getFrameRateRange() {
        if (mCamera != null) {
            return mCamera.getFrameRateRange();
        }
        return -1;
    }
    
    public boolean setFrameRateRange(int index) {
        if (mCamera != null) {
            return mCamera.setFrameRateRange(index);
        }
        return false;
    }
    
    /**
     * Before any open() the value is only recorded and false is returned. Calling with false then
     * cancels an earlier pending true.
     */
    public boolean setFlashTorchMode(boolean on) {
        if (mCamera != null) {
            return mCamera.setFlashTorchMode(on);
        } else {
            setTorchOnWhenStart = on;
        }
        return false;
    }
    
    /**
     * Before open() the last value wins, and false is returned even though it will be applied on
     * start().
     */
    public boolean setFocusMode(int value) {
        if (mCamera != null) {
            return mCamera.setFocusMode(value);
        } else {
            setFocusWhenStart = true;
            setFocusValue = value;
        }
        return false;
    }
    
    public boolean autoFocus() {
        if (mCamera != null) {
            return mCamera.autoFocus();
        }
        return false;
    }
    
    
    /**
     * Reports to native code through onPermissionCallback with code 0 when access is already
     * granted or the OS is older than Android M, and with code 2 when no activity is available.
     * Otherwise a permission fragment forwards its own result later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(final long rawObject) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // get() may return null, so the check below is needed before using the activity.
            Activity activity = GarreTix.getInitializeActivity().get();
            if (activity == null) {
                onPermissionCallback(rawObject, 2, "ContextMiss");
                return;
            }

            // Only permissions not yet granted are requested. Right now that is at most the camera
            // permission, so an empty list means nothing to ask.
            List<String> ls = new ArrayList<String>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ls.add(Manifest.permission.CAMERA);
            }
            if (ls.size() == 0) {
                onPermissionCallback(rawObject, 0, "");
                return;
            }

            String[] permissions = new String[ls.size()];
            ls.toArray(permissions);

            FragmentManager fragmentManager = activity.getFragmentManager();
            // The fragment gets rawObject and passes it back as caller, so the native side can
            // match the answer to the request.
            PermissionFragment fragment = PermissionFragment.newInstance(rawObject, permissions, new PermissionFragment.PermissionCallback() {
                @Override
                public void callback(long caller, int code, String message) {
                    onPermissionCallback(caller, code, message);
                }
            }, fragmentManager);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Container id 0 adds the fragment without placing it in any view, so it has no
            // visible UI.
            fragmentTransaction.add(0, fragment);
            fragmentTransaction.commit();
        } else {
            onPermissionCallback(rawObject, 0, "");
        }
    }
    /**
     * Implemented in native code; rawObject identifies the native requester that receives the
     * result.
     */
    private static native void onPermissionCallback(long rawObject, int code, String message);
}
