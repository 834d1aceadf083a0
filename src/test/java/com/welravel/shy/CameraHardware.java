package com.welravel.shy;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Stand-in for the phone's camera hardware and its GPU, the parts Robolectric's own shadows leave
 * out: a back camera with a camcorder profile, a GL surface that is there as soon as its view is
 * laid out (GL calls hand out object ids and report success; nothing is drawn), and a shutter
 * that hands the JPEG callback what the camera sees: the picture file {@link #install} names; and
 * room on the storage for what is taken. A test turns it on with
 * {@code @Config(shadows = {CameraHardware.Lens.class, CameraHardware.Surface.class, CameraHardware.Gpu.class})}
 * and {@link #install}.
 */
public final class CameraHardware {
    private static final AtomicInteger IDS = new AtomicInteger(1);
    private static File seen;
    /** The old GL interface a renderer is handed: its calls do nothing. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> null);

    private CameraHardware() {
    }

    /** One back camera, which sees the picture in the file, with room on the device for its pictures. */
    public static void install(File seen) {
        CameraHardware.seen = seen;
        for (File dir : new File[]{Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                10, CamcorderProfile.QUALITY_LOW, 2, 2, 5000000, 30, 1280, 720, 3, 64000, 44100, 1));
    }

    /** The camera: its shutter hands back what it sees as a JPEG. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            byte[] picture = jpeg();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (jpeg != null) {
                    jpeg.onPictureTaken(picture, camera);
                }
            });
        }

        private static byte[] jpeg() {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(ImageIO.read(seen), "jpg", out);
                return out.toByteArray();
            } catch (Exception e) {
                throw new IllegalStateException("the camera sees no picture", e);
            }
        }
    }

    /** The GL surface: its renderer is told of the surface once the view has a size. */
    @Implements(GLSurfaceView.class)
    public static class Surface extends ShadowGLSurfaceView {
        @RealObject
        private GLSurfaceView view;

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            view.addOnLayoutChangeListener(new android.view.View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(android.view.View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (r - l > 0 && b - t > 0) {
                        v.removeOnLayoutChangeListener(this);
                        renderer.onSurfaceCreated(GL, null);
                        renderer.onSurfaceChanged(GL, r - l, b - t);
                    }
                }
            });
        }

        @Implementation
        protected void queueEvent(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        @Implementation
        protected void requestRender() {
        }

        @Implementation
        protected void setRenderMode(int mode) {
        }
    }

    /** The GPU: objects get ids, shaders compile and programs link. */
    @Implements(android.opengl.GLES20.class)
    public static class Gpu {
        @Implementation
        protected static int glCreateProgram() {
            return IDS.getAndIncrement();
        }

        @Implementation
        protected static int glCreateShader(int type) {
            return IDS.getAndIncrement();
        }

        @Implementation
        protected static void glGetProgramiv(int program, int name, int[] params, int offset) {
            params[offset] = 1;
        }

        @Implementation
        protected static void glGetShaderiv(int shader, int name, int[] params, int offset) {
            params[offset] = 1;
        }

        @Implementation
        protected static void glGenTextures(int n, int[] ids, int offset) {
            for (int i = 0; i < n; i++) {
                ids[offset + i] = IDS.getAndIncrement();
            }
        }
    }
}
