package cn.garretix.engine;

import android.content.Context;

/**
 * One camera as the engine drives it, through the old camera API or camera2. Sizes are preview
 * sizes in pixels; frame rate ranges are in frames a second.
 */
interface CameraDeviceI {
    boolean isCamera2();

    void setCameraDeviceRawPointer(long cameraDeviceRawPointer);

    /** Opens camera cindex, or, when there is no such camera, the first facing the wanted way. */
    boolean open(Context context, int cindex, boolean preferFrontCam);

    boolean start();

    boolean stopAndClose();

    int getIndex();

    boolean isFrontFacing();

    int getCameraOrientation();

    int getSizeWidth();

    int getSizeHeight();

    int getNumSupportedSize();

    int getSupportedSizeWidth(int index);

    int getSupportedSizeHeight(int index);

    boolean setSize(int width, int height);

    int getNumSupportedFrameRateRange();

    float getSupportedFrameRateRangeLower(int index);

    float getSupportedFrameRateRangeUpper(int index);

    int getFrameRateRange();

    boolean setFrameRateRange(int index);

    boolean setFlashTorchMode(boolean on);

    /** A value of CameraDevice.FocusMode. */
    boolean setFocusMode(int value);

    boolean autoFocus();
}
