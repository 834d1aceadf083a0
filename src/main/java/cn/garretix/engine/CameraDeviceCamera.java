/*
 * Drives one camera through android.hardware.Camera for the engine. open picks and opens a camera
 * and copies its parameters, start runs the preview into a SurfaceTexture, and stopAndClose stops
 * and frees both. Every setter edits the copy held in mParameters and sends it with apply, so the
 * copy and the camera stay in step. The size and frame-rate getters answer from that copy and
 * return 0 or -1 until open has succeeded.
 */
package cn.garretix.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * The engine's camera through the old camera API. The preview runs into a texture of its own.
 */
@SuppressWarnings("deprecation")
class CameraDeviceCamera implements CameraDeviceI {
    private static final String TAG = "GarreTix";
    private Camera mCamera;
    private Camera.Parameters mParameters;
    /**
     * Filled by open for the chosen camera; isFrontFacing and getCameraOrientation read it later.
     */
    private final Camera.CameraInfo mInfo = new Camera.CameraInfo();
    private int mIndex;
    private long mRawPointer;
    private SurfaceTexture mTexture;

    @Override
    public boolean isCamera2() {
        return false;
    }

    @Override
    public void setCameraDeviceRawPointer(long cameraDeviceRawPointer) {
        mRawPointer = cameraDeviceRawPointer;
    }

    @Override
    public boolean open(Context context, int cindex, boolean preferFrontCam) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return false;
        }
        // A cindex outside 0..count-1 falls back to 0 and then to a search for a camera facing the
        // wanted way.
        int index = cindex >= 0 && cindex < count ? cindex : 0;
        if (index != cindex) {
            int facing = preferFrontCam ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            // Scans from the last camera down, so the lowest-numbered camera with the wanted
            // facing wins. With none facing that way, index stays 0. For example, with cameras 0
            // back, 1 front and 2 front and preferFrontCam set, index ends at 1.
            for (int i = count - 1; i >= 0; i--) {
                Camera.getCameraInfo(i, mInfo);
                if (mInfo.facing == facing) {
                    index = i;
                }
            }
        }
        try {
            mCamera = Camera.open(index);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera " + index + " did not open", e);
            return false;
        }
        // The facing search above overwrote mInfo with other cameras' data, so it is read again
        // for the camera actually opened.
        Camera.getCameraInfo(index, mInfo);
        mIndex = index;
        mParameters = mCamera.getParameters();
        return true;
    }

    @Override
    public boolean start() {
        if (mCamera == null) {
            return false;
        }
        try {
            // The frames go into this texture, which is held so stopAndClose can release it.
            mTexture = new SurfaceTexture(0);
            mCamera.setPreviewTexture(mTexture);
            mCamera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "preview did not start", e);
            return false;
        }
    }

    @Override
    public boolean stopAndClose() {
        if (mCamera == null) {
            return false;
        }
        // The preview stops before release, and the texture is released only after the camera no
        // longer writes to it.
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        if (mTexture != null) {
            mTexture.release();
            mTexture = null;
        }
        return true;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    @Override
    public boolean isFrontFacing() {
        return mInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public int getCameraOrientation() {
        return mInfo.orientation;
    }

    private List<Camera.Size> sizes() {
        return mParameters == null ? null : mParameters.getSupportedPreviewSizes();
    }

    @Override
    public int getSizeWidth() {
        return mParameters == null ? 0 : mParameters.getPreviewSize().width;
    }

    @Override
    public int getSizeHeight() {
        return mParameters == null ? 0 : mParameters.getPreviewSize().height;
    }

    @Override
    public int getNumSupportedSize() {
        return sizes() == null ? 0 : sizes().size();
    }

    @Override
    public int getSupportedSizeWidth(int index) {
        return index >= 0 && index < getNumSupportedSize() ? sizes().get(index).width : 0;
    }

    @Override
    public int getSupportedSizeHeight(int index) {
        return index >= 0 && index < getNumSupportedSize() ? sizes().get(index).height : 0;
    }

    @Override
    public boolean setSize(int width, int height) {
        // Only sizes from the supported list are accepted, and the change is sent to the camera at
        // once through apply.
        for (int i = 0; i < getNumSupportedSize(); i++) {
            if (getSupportedSizeWidth(i) == width && getSupportedSizeHeight(i) == height) {
                mParameters.setPreviewSize(width, height);
                return apply();
            }
        }
        return false;
    }

    private List<int[]> ranges() {
        return mParameters == null ? null : mParameters.getSupportedPreviewFpsRange();
    }

    @Override
    public int getNumSupportedFrameRateRange() {
        return ranges() == null ? 0 : ranges().size();
    }

    @Override
    public float getSupportedFrameRateRangeLower(int index) {
        // The old API keeps frame rates scaled by 1000, so an entry of {15000, 30000} reads as
        // 15.0 to 30.0 frames a second.
        return index >= 0 && index < getNumSupportedFrameRateRange() ? ranges().get(index)[0] / 1000f : 0;
    }

    @Override
    public float getSupportedFrameRateRangeUpper(int index) {
        return index >= 0 && index < getNumSupportedFrameRateRange() ? ranges().get(index)[1] / 1000f : 0;
    }

    @Override
    public int getFrameRateRange() {
        if (mParameters == null) {
            return -1;
        }
        int[] current = new int[2];
        mParameters.getPreviewFpsRange(current);
        // Finds which listed range equals the one in the parameters, giving -1 when none matches
        // or nothing is open.
        for (int i = 0; i < getNumSupportedFrameRateRange(); i++) {
            if (ranges().get(i)[0] == current[0] && ranges().get(i)[1] == current[1]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean setFrameRateRange(int index) {
        if (index < 0 || index >= getNumSupportedFrameRateRange()) {
            return false;
        }
        mParameters.setPreviewFpsRange(ranges().get(index)[0], ranges().get(index)[1]);
        return apply();
    }

    @Override
    public boolean setFlashTorchMode(boolean on) {
        List<String> modes = mParameters == null ? null : mParameters.getSupportedFlashModes();
        // Torch support is required even to turn the torch off; without it both calls return
        // false.
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return false;
        }
        mParameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        return apply();
    }

    /** The camera's focus mode for a value of CameraDevice.FocusMode, or null. */
    static String focusMode(int value) {
        // Medium has no distance of its own here and maps to the fixed focus mode.
        switch (value) {
            case CameraDevice.FocusMode.Normal:
                return Camera.Parameters.FOCUS_MODE_AUTO;
            case CameraDevice.FocusMode.Continousauto:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            case CameraDevice.FocusMode.Infinity:
                return Camera.Parameters.FOCUS_MODE_INFINITY;
            case CameraDevice.FocusMode.Macro:
                return Camera.Parameters.FOCUS_MODE_MACRO;
            case CameraDevice.FocusMode.Medium:
                return Camera.Parameters.FOCUS_MODE_FIXED;
            default:
                return null;
        }
    }

    @Override
    public boolean setFocusMode(int value) {
        String mode = focusMode(value);
        List<String> modes = mParameters == null ? null : mParameters.getSupportedFocusModes();
        // An unknown value, or a mode the camera does not list, gives false without touching the
        // parameters.
        if (mode == null || modes == null || !modes.contains(mode)) {
            return false;
        }
        mParameters.setFocusMode(mode);
        return apply();
    }

    @Override
    public boolean autoFocus() {
        if (mCamera == null) {
            return false;
        }
        String mode = mParameters.getFocusMode();
        // The one-shot focus call runs only in auto or macro mode, and its callback only logs
        // whether focus succeeded.
        if (!Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) && !Camera.Parameters.FOCUS_MODE_MACRO.equals(mode)) {
            return false;
        }
        mCamera.autoFocus((success, camera) -> Log.d(TAG, "auto focus " + success));
        return true;
    }

    private boolean apply() {
        if (mCamera == null) {
            return false;
        }
        try {
            mCamera.setParameters(mParameters);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "parameters refused", e);
            // After a refusal the parameters are read back from the camera. This drops the refused
            // change, so later apply calls do not send it again.
            mParameters = mCamera.getParameters();
            return false;
        }
    }
}
