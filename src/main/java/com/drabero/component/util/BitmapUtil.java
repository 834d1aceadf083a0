package com.drabero.component.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Picture helpers: drawing views, QR codes, turning, shrinking and saving pictures.
 */
public class BitmapUtil {
    /** Longest side a big photo is scaled down to by {@link #compressBigBmp}. */
    private static final int MAX_SIDE = 1920;

    /** The view drawn into a picture of the given size (null for an empty size). */
    public static Bitmap convertViewToBitmap(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        view.draw(canvas);
        return bitmap;
    }

    /** A black on white QR code of the text, or null when it cannot be encoded. */
    public static Bitmap createBarcode(String text, int width, int height) {
        if (text == null || text.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The picture in the file, or null. */
    public static Bitmap fileToBitmap(Context context, File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** How far the photo is turned according to its EXIF data: 0, 90, 180 or 270. */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The picture turned by {@code degree}; the same picture for 0 or null. */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A photo whose longer side is above {@link #MAX_SIDE} is scaled down into the app's cache
     * folder; returns the path to use (the original one when nothing needed doing or it failed).
     */
    public static String compressBigBmp(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= MAX_SIDE) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(FileUtil.getCacheDir(context), "compress_" + new File(path).getName());
        if (!writeJpeg(bitmap, out, 90)) {
            return path;
        }
        bitmap.recycle();
        return out.getAbsolutePath();
    }

    /** Writes the picture as JPEG to {@code file}, lowering quality until it is at most {@code maxKb} KB. */
    public static void mixCompress(Bitmap bitmap, File file, int maxKb) {
        compressToSize(bitmap, file, maxKb, 5);
    }

    /** Like {@link #mixCompress}, in finer steps, for posters. */
    public static void mixCompress2(Bitmap bitmap, File file, int maxKb) {
        compressToSize(bitmap, file, maxKb, 2);
    }

    private static void compressToSize(Bitmap bitmap, File file, int maxKb, int step) {
        if (bitmap == null || file == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > maxKb && quality > step) {
            quality -= step;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the picture as a JPEG into the folder {@code dir} and adds it to the album; returns the
     * file's path, or "" when it could not be written.
     */
    public static String saveBitmap2Album(Context context, Bitmap bitmap, String dir) {
        File file = saveToDir(bitmap, dir);
        if (file == null) {
            return "";
        }
        addToAlbum(context, file);
        return file.getAbsolutePath();
    }

    /** Same as {@link #saveBitmap2Album(Context, Bitmap, String)}, returning the file's Uri (null on failure). */
    public static Uri saveBitmap2Album(Activity activity, Bitmap bitmap, String dir) {
        File file = saveToDir(bitmap, dir);
        if (file == null) {
            return null;
        }
        addToAlbum(activity, file);
        return Uri.fromFile(file);
    }

    private static File saveToDir(Bitmap bitmap, String dir) {
        if (bitmap == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file, 100) ? file : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static void addToAlbum(Context context, File file) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        // the album makes its own file, and the picture's bytes are copied into it
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (RuntimeException | IOException e) {
            // The album refused the entry; the file itself is saved.
            e.printStackTrace();
        }
    }
}
