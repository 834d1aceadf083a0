/*
 * Hands out the cache folders a work's picture moves through and writes bitmaps to files. Each
 * getter makes its folder on every call through dir() and returns a plain path: copies of picked
 * pictures go to "work", compressed ones to "work_compress", crops to "work_crop" and results to
 * "work_result". convertUri2FilePath turns a content address into a real file in "work", and both
 * save methods share save(), so they differ only in format.
 */
package com.drabero.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The folders a work's pictures pass through (taken, compressed, cropped, composed) and saving a
 * picture to a file.
 */
public class FileManager {

    /**
     * The mkdirs result is ignored because it is false when the folder already exists, the usual
     * case, so the path is returned either way.
     */
    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    public static String getCacheFilePath(Context context) {
        return dir(context.getCacheDir(), "work").getPath();
    }

    public static String getCacheLastPath(Context context) {
        return dir(context.getCacheDir(), "work_result").getPath();
    }

    public static String getCropedFilePath(Context context) {
        // Only a path is built and no file is created. The name is the current time in ms plus
        // "_crop.jpg", so each call names a fresh file.
        return new File(dir(context.getCacheDir(), "work_crop"), System.currentTimeMillis() + "_crop.jpg").getPath();
    }

    public static String getInternalCompressImgCachePath(Context context) {
        return dir(context.getCacheDir(), "work_compress").getPath();
    }

    public static void deleteCompressImgCachePath(Context context) {
        // listFiles gives null when the folder can't be listed. Only entries directly inside are
        // deleted, and File.delete fails on a non-empty subfolder.
        File[] files = new File(getInternalCompressImgCachePath(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static String getExternalTkImgCachePath() {
        return dir(Environment.getExternalStorageDirectory(), "tkimg").getPath();
    }

    /** The file a picked or taken picture's address stands for; a content address is copied to the cache. */
    public static String convertUri2FilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file address, or a bare path with no scheme, is already on disk, so its path part is
        // used as is.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // A content address has no usable path, so its bytes are copied to a time-named file in
        // the "work" cache folder.
        File copy = new File(getCacheFilePath(context), System.currentTimeMillis() + "_pick.jpg");
        // Both streams close on every exit, including the early null return.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until read reports the end with -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException e) {
            // Failure returns null, as a null address does, so callers must check for null.
            LoggerUtil.e("picture copy failed: " + e.getMessage());
            return null;
        }
    }

    public static boolean saveImageAsJpg(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveImageAsPng(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.PNG);
    }

    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        // Creates the target's folders first, since FileOutputStream does not make them.
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 only affects JPEG, because PNG is lossless and ignores it. The result is
            // compress's own success flag.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            LoggerUtil.e("picture save failed: " + e.getMessage());
            return false;
        }
    }
}
