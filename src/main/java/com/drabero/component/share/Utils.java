/*
 * Saves images into the DCIM folder at the root of external storage from four sources: a byte
 * array, an existing file, a Bitmap, or a URL. For a URL, Glide downloads the image on a new
 * thread and the resulting file is handed to copyFile. After writing, each method broadcasts a
 * media-scanner intent so the gallery picks up the file, then shows a toast. copyFile and
 * saveBitmap also report the outcome to the one static SaveImage listener registered through
 * setSaveImage. They post all of that UI work through runOnUiThread, so their context must be an
 * Activity.
 */
package com.drabero.component.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.drabero.commonlib.widget.MyToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    /**
     * This listener is shared by every later copyFile and saveBitmap call, whichever screen
     * started it. When it is null, results appear only as toasts.
     */
    private static SaveImage mSaveImage;

    /**
     * The folder name is appended to the external storage root, so all three save methods build
     * the same directory path.
     */
    public final static String GALLERY_PATH = "DCIM";

    /**
     * 将字节码保存到相册
     *
     * @param context
     * @param photoName
     * @param picb
     */
    public static void savePicToGallery(Context context, String photoName, byte[] picb) {
        // The byte array is written as-is under photoName, so the caller picks the name and
        // extension, and an existing file with that name is overwritten. Toasts appear on the
        // calling thread, and the SaveImage listener is never told.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String strDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + GALLERY_PATH;
            File destDir = new File(strDir);

            // The mkdirs result is ignored. If the folder cannot be created, the FileOutputStream
            // below throws and the failure toast is shown instead.
            if (!destDir.exists())
                destDir.mkdirs();

            File file = new File(strDir, photoName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(picb);
                // Closing here completes the file before the scanner is told about it. The finally
                // block closes again, which also covers the path where write throws.
                fos.close();

                Uri uri = Uri.fromFile(file);
                // ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI asks the media scanner to index
                // the new file so it appears in the gallery.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                MyToast.getInstance().showShortToast(context, "保存失败");
                // Returning here skips the success toast below, while the finally block still
                // closes the stream.
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            MyToast.getInstance().showShortToast(context, "图片已保存到相册");
        } else {
            MyToast.getInstance().showShortToast(context, "保存失败，请查看SD卡读写权限");
        }
    }

    /**
     * srcFile is copied byte for byte into a new file named from the millisecond clock plus .jpg,
     * whatever the source format is. Every toast and listener call is posted through
     * runOnUiThread, which lets savePicUrl call this method from its worker thread.
     */
    public static void copyFile(Context context, File srcFile) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String strDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + GALLERY_PATH;
            File destDir = new File(strDir);
            if (!destDir.exists())
                destDir.mkdirs();
            File destFile = new File(strDir, System.currentTimeMillis() + ".jpg");
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // a failed download hands in no file
                if (srcFile == null) {
                    // Throwing sends a null file through the same catch block, so it gets the same
                    // failure toast and onFailed(null) as a read or write error.
                    throw new IOException("source file is null");
                }
                inputStream = new FileInputStream(srcFile);
                outputStream = new FileOutputStream(destFile);
                // read returns the number of bytes actually filled and -1 at end of file. A
                // 20000-byte file is therefore written in chunks of 8192, 8192 and 3616 bytes.
                byte[] buffer = new byte[8192];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                Uri uri = Uri.fromFile(destFile);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.getInstance().showShortToast(context, "保存失败");
                        if (mSaveImage != null) {
                            mSaveImage.onFailed(null);
                        }
                    }
                });
                // The return keeps the success callback below from running after a failure. The
                // finally block still closes both streams.
                return;
            } finally {
                // Each stream is closed in its own try, so an error closing the input still lets
                // the output be closed.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyToast.getInstance().showShortToast(context, "图片已保存到相册");
                    if (mSaveImage != null) {
                        mSaveImage.onSuccess();
                    }
                }
            });
        } else {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyToast.getInstance().showShortToast(context, "保存失败，请查看SD卡读写权限");
                    if (mSaveImage != null) {
                        mSaveImage.onFailed(null);
                    }
                }
            });

        }
    }

    /**
     * A null bitmap returns silently, with no toast or listener call. Otherwise the image is
     * encoded as JPEG at quality 100 under a millisecond-clock name. Unlike copyFile, a message
     * string is passed to onFailed.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if(bitmap == null) {
            return;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String strDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + GALLERY_PATH;
            File destDir = new File(strDir);
            if (!destDir.exists())
                destDir.mkdirs();
            File destFile = new File(strDir, System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(destFile);
                // The boolean returned by compress is ignored. flush pushes the encoded bytes to
                // the file before success is posted.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.fromFile(destFile);
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        MyToast.getInstance().showShortToast(context, "图片已保存到相册");
                        if (mSaveImage != null) {
                            mSaveImage.onSuccess();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.getInstance().showShortToast(context, "保存失败");
                        if (mSaveImage != null) {
                            mSaveImage.onFailed("保存失败");
                        }
                    }
                });
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyToast.getInstance().showShortToast(context, "保存失败，请查看SD卡读写权限");
                    if (mSaveImage != null) {
                        mSaveImage.onFailed("保存失败，请查看SD卡读写权限");
                    }
                }
            });

        }
    }

    /**
     * A null or empty URL does nothing at all. Otherwise a new thread is needed because
     * submit().get() blocks until Glide has the image in its cache.
     */
    public static void savePicUrl(Context context, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = null;
                    try {
                        //通过Glide获取缓存图片
                        file = Glide.with(context).downloadOnly().load(imageUrl).submit().get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // copyFile runs on this worker thread, and only its toasts and listener calls
                    // move to the UI thread.
                    copyFile(context, file);
                }
            }).start();
        }
    }

    /**
     * The listener must be set before a save for that save's outcome to reach it, and it stays
     * registered for all later saves until replaced.
     */
    public static void setSaveImage(SaveImage saveImage) {
        mSaveImage = saveImage;
    }

    /**
     * Both callbacks arrive on the UI thread. onFailed gets null from copyFile and a message
     * string from saveBitmap.
     */
    public interface SaveImage {
        void onSuccess();
        void onFailed(String error);
    }

}
