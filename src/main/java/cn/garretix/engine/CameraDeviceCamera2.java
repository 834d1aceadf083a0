/*
 * Drives one camera through camera2 for the engine. open reads the chosen camera's
 * characteristics, starts a HandlerThread for its callbacks and blocks until the camera opens.
 * start makes a Surface on a SurfaceTexture, blocks until a capture session is configured and then
 * sends the preview request. The setters store values in fields, and repeat rebuilds the whole
 * request from those fields, so values set before start reach the camera with its first request.
 * stopAndClose releases the session, camera, surface and thread, and it also cleans up when open
 * fails.
 */
package cn.garretix.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The engine's camera through camera2. The camera's callbacks run on a thread of its own; open and
 * start wait for them. The repeating request carries the focus, torch and frame rate settings.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraDeviceCamera2 implements CameraDeviceI {
    private static final String TAG = "GarreTix";
    /**
     * The longest wait, in seconds, for the open and session callbacks; after it the call goes on
     * as if the callback had failed.
     */
    private static final long WAIT_SECONDS = 3;
    private HandlerThread mThread;
    private Handler mHandler;
    private android.hardware.camera2.CameraDevice mCamera;
    private CameraCaptureSession mSession;
    private CameraCharacteristics mCharacteristics;
    private SurfaceTexture mTexture;
    private Surface mSurface;
    private String[] mIds = new String[0];
    private int mIndex;
    private long mRawPointer;
    /**
     * Output sizes for SurfaceTexture; an empty array rather than null when the camera reports
     * none.
     */
    private Size[] mSizes = new Size[0];
    private Size mSize;
    /**
     * Null when the camera lists no target frame-rate ranges; mRange then stays -1.
     */
    private Range<Integer>[] mRanges;
    /**
     * Index into mRanges that is sent with each request, or -1 to leave the template's frame rate
     * unchanged.
     */
    private int mRange = -1;
    private int mAfMode = CameraMetadata.CONTROL_AF_MODE_OFF;
    /**
     * A lens distance in diopters for manual focus; a negative value means none is set, and
     * request then leaves the lens distance out.
     */
    private float mFocusDistance = -1;
    private boolean mTorch;

    @Override
    public boolean isCamera2() {
        return true;
    }

    @Override
    public void setCameraDeviceRawPointer(long cameraDeviceRawPointer) {
        mRawPointer = cameraDeviceRawPointer;
    }

    @Override
    public boolean open(Context context, int cindex, boolean preferFrontCam) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            mIds = manager.getCameraIdList();
            if (mIds.length == 0) {
                return false;
            }
            // -1 marks that a camera must still be found by its facing.
            int index = cindex >= 0 && cindex < mIds.length ? cindex : -1;
            int facing = preferFrontCam ? CameraMetadata.LENS_FACING_FRONT : CameraMetadata.LENS_FACING_BACK;
            for (int i = 0; i < mIds.length && index < 0; i++) {
                Integer f = manager.getCameraCharacteristics(mIds[i]).get(CameraCharacteristics.LENS_FACING);
                // The loop stops at the first camera facing the wanted way. For example, ids for
                // back, front and front cameras with preferFrontCam set give index 1.
                index = f != null && f == facing ? i : -1;
            }
            // With no camera facing that way, index is still -1 and the first camera, 0, is used.
            mIndex = Math.max(index, 0);
            mCharacteristics = manager.getCameraCharacteristics(mIds[mIndex]);
            readCharacteristics();
            mThread = new HandlerThread("GarreTixCamera");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            CountDownLatch opened = new CountDownLatch(1);
            // The callbacks run on mHandler's thread. Every path counts the latch down, but only
            // onOpened sets mCamera.
            manager.openCamera(mIds[mIndex], new android.hardware.camera2.CameraDevice.StateCallback() {
                @Override
                public void onOpened(android.hardware.camera2.CameraDevice camera) {
                    mCamera = camera;
                    opened.countDown();
                }

                @Override
                public void onDisconnected(android.hardware.camera2.CameraDevice camera) {
                    camera.close();
                    opened.countDown();
                }

                @Override
                public void onError(android.hardware.camera2.CameraDevice camera, int error) {
                    Log.e(TAG, "camera error " + error);
                    camera.close();
                    opened.countDown();
                }
            }, mHandler);
            // The result of the wait is not checked. A timeout leaves mCamera null and is handled
            // below like a failure.
            opened.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (CameraAccessException | SecurityException | InterruptedException e) {
            Log.e(TAG, "camera did not open", e);
        }
        if (mCamera == null) {
            // Frees the handler thread started above even though no camera is held; the value it
            // returns is ignored here.
            stopAndClose();
            return false;
        }
        return true;
    }

    private void readCharacteristics() {
        StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
        mSizes = sizes == null ? new Size[0] : sizes;
        // The first listed size and range become the defaults until setSize or setFrameRateRange
        // change them.
        mSize = mSizes.length > 0 ? mSizes[0] : null;
        mRanges = mCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        mRange = mRanges != null && mRanges.length > 0 ? 0 : -1;
    }

    @Override
    public boolean start() {
        if (mCamera == null) {
            return false;
        }
        mTexture = new SurfaceTexture(0);
        if (mSize != null) {
            // The buffer size must be set before the Surface and session are made, because the
            // session keeps the size it was made with.
            mTexture.setDefaultBufferSize(mSize.getWidth(), mSize.getHeight());
        }
        mSurface = new Surface(mTexture);
        CountDownLatch configured = new CountDownLatch(1);
        try {
            mCamera.createCaptureSession(Collections.singletonList(mSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    mSession = session;
                    configured.countDown();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    configured.countDown();
                }
            }, mHandler);
            // onConfigureFailed or a timeout leaves mSession null, and repeat then returns false.
            configured.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (CameraAccessException | InterruptedException e) {
            Log.e(TAG, "capture session failed", e);
        }
        return repeat();
    }

    /** Sends the current settings as the repeating preview request. */
    private boolean repeat() {
        if (mSession == null) {
            return false;
        }
        try {
            // IDLE keeps the repeating request from starting a focus scan on every frame;
            // autoFocus sends START once instead.
            mSession.setRepeatingRequest(request(CameraMetadata.CONTROL_AF_TRIGGER_IDLE), null, mHandler);
            return true;
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "preview request failed", e);
            return false;
        }
    }

    private CaptureRequest request(int afTrigger) throws CameraAccessException {
        // The request is built fresh from the preview template each time, so every stored setting
        // (focus mode, lens distance, torch, frame rate) is set again on every request.
        CaptureRequest.Builder builder = mCamera.createCaptureRequest(android.hardware.camera2.CameraDevice.TEMPLATE_PREVIEW);
        builder.addTarget(mSurface);
        builder.set(CaptureRequest.CONTROL_AF_MODE, mAfMode);
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, afTrigger);
        if (mFocusDistance >= 0) {
            builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, mFocusDistance);
        }
        builder.set(CaptureRequest.FLASH_MODE, mTorch ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
        if (mRange >= 0) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mRanges[mRange]);
        }
        return builder.build();
    }

    @Override
    public boolean stopAndClose() {
        // Taken before the teardown, so the result tells whether a camera was open; it is false
        // when open never succeeded.
        boolean wasOpen = mCamera != null;
        // The session is closed before the camera and the surface after both, so nothing still
        // writes to the surface when it is released.
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mTexture.release();
            mSurface = null;
            mTexture = null;
        }
        if (mThread != null) {
            // quitSafely lets callbacks already queued on the thread finish before the thread
            // ends.
            mThread.quitSafely();
            mThread = null;
        }
        return wasOpen;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    @Override
    public boolean isFrontFacing() {
        Integer facing = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.LENS_FACING);
        return facing != null && facing == CameraMetadata.LENS_FACING_FRONT;
    }

    @Override
    public int getCameraOrientation() {
        Integer orientation = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return orientation == null ? 0 : orientation;
    }

    @Override
    public int getSizeWidth() {
        return mSize == null ? 0 : mSize.getWidth();
    }

    @Override
    public int getSizeHeight() {
        return mSize == null ? 0 : mSize.getHeight();
    }

    @Override
    public int getNumSupportedSize() {
        return mSizes.length;
    }

    @Override
    public int getSupportedSizeWidth(int index) {
        return index >= 0 && index < mSizes.length ? mSizes[index].getWidth() : 0;
    }

    @Override
    public int getSupportedSizeHeight(int index) {
        return index >= 0 && index < mSizes.length ? mSizes[index].getHeight() : 0;
    }

    /** Takes effect at the next start: the session's surface keeps the size it was made with. */
    @Override
    public boolean setSize(int width, int height) {
        for (Size size : mSizes) {
            if (size.getWidth() == width && size.getHeight() == height) {
                mSize = size;
                return true;
            }
        }
        return false;
    }

    @Override
    public int getNumSupportedFrameRateRange() {
        return mRanges == null ? 0 : mRanges.length;
    }

    @Override
    public float getSupportedFrameRateRangeLower(int index) {
        // Camera2 ranges are already in frames a second, so unlike the old API no division by 1000
        // is needed.
        return index >= 0 && index < getNumSupportedFrameRateRange() ? mRanges[index].getLower() : 0;
    }

    @Override
    public float getSupportedFrameRateRangeUpper(int index) {
        return index >= 0 && index < getNumSupportedFrameRateRange() ? mRanges[index].getUpper() : 0;
    }

    @Override
    public int getFrameRateRange() {
        return mRange;
    }

    @Override
    public boolean setFrameRateRange(int index) {
        if (index < 0 || index >= getNumSupportedFrameRateRange()) {
            return false;
        }
        mRange = index;
        // With no session yet the value is only stored and true is returned; start sends it with
        // the first request.
        return mSession == null || repeat();
    }

    @Override
    public boolean setFlashTorchMode(boolean on) {
        Boolean flash = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // The torch needs a flash unit, and a missing FLASH_INFO_AVAILABLE entry counts as none.
        if (flash == null || !flash) {
            return false;
        }
        mTorch = on;
        return mSession == null || repeat();
    }

    @Override
    public boolean setFocusMode(int value) {
        int[] modes = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        Float nearest = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        int mode;
        float distance = -1;
        switch (value) {
            case CameraDevice.FocusMode.Normal:
                mode = CameraMetadata.CONTROL_AF_MODE_AUTO;
                break;
            case CameraDevice.FocusMode.Continousauto:
                mode = CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                break;
            case CameraDevice.FocusMode.Macro:
                mode = CameraMetadata.CONTROL_AF_MODE_MACRO;
                break;
            case CameraDevice.FocusMode.Infinity:
            case CameraDevice.FocusMode.Medium:
                // a fixed lens distance (in diopters: 0 is infinity) needs a lens that can be set
                if (nearest == null || nearest <= 0) {
                    return false;
                }
                mode = CameraMetadata.CONTROL_AF_MODE_OFF;
                // Medium uses half the nearest distance in diopters. A lens that focuses as near
                // as 10 diopters (10 cm) gets 5 diopters, about 20 cm.
                distance = value == CameraDevice.FocusMode.Infinity ? 0 : nearest / 2;
                break;
            default:
                return false;
        }
        // Only autofocus modes are checked against the listed modes, because the manual path was
        // already gated on a settable lens above.
        if (mode != CameraMetadata.CONTROL_AF_MODE_OFF && !contains(modes, mode)) {
            return false;
        }
        mAfMode = mode;
        // For the autofocus modes distance is -1, which clears any distance left from an earlier
        // manual mode.
        mFocusDistance = distance;
        return mSession == null || repeat();
    }

    /**
     * A null array counts as not containing the value.
     */
    private static boolean contains(int[] values, int value) {
        if (values != null) {
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean autoFocus() {
        // Needs a running session and an autofocus mode that scans on demand, auto or macro.
        if (mSession == null || (mAfMode != CameraMetadata.CONTROL_AF_MODE_AUTO && mAfMode != CameraMetadata.CONTROL_AF_MODE_MACRO)) {
            return false;
        }
        try {
            // A single capture with trigger START. Its result callback is null, so the outcome is
            // not reported.
            mSession.capture(request(CameraMetadata.CONTROL_AF_TRIGGER_START), null, mHandler);
            return true;
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "focus request failed", e);
            return false;
        }
    }
}
