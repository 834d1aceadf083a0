package com.drabero.component.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files. Each folder is made on first use; folder paths end with "/"
 * unless noted.
 */
public class FileUtil {

    /** The app's own storage: external files dir, or the internal one when there is none. */
    private static String root(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /** The app's general cache folder for downloaded files. */
    public static String getCacheDir(Context context) {
        return dir(root(context) + "/cache");
    }

    /** Where the web games keep their cached data. */
    public static String getGameCacheDir(Context context) {
        return dir(root(context) + "/gamecache");
    }

    /** Downloaded courses, one folder per course. */
    public static String getCourseSavePath(Context context) {
        return dir(root(context) + "/course");
    }

    /** Downloaded course resources (sounds, pictures, animations). */
    public static String getCourseResourcePath(Context context) {
        return dir(root(context) + "/course_resource");
    }

    /** Unpacked web games, one folder per course id. */
    public static String getCourseResourceGamePath(Context context) {
        return dir(root(context) + "/course_game");
    }

    /** Photos taken in the camera screen. */
    public static String getPhotoSavePath(Context context) {
        return dir(root(context) + "/photo");
    }

    /** Pictures made from recorded videos. */
    public static String getPictureSavePath(Context context) {
        return dir(root(context) + "/picture");
    }

    /** Learning reports and posters saved as pictures. */
    public static String getStudySavePath(Context context) {
        return dir(root(context) + "/study");
    }

    /** Recorded videos. */
    public static String getVideoSavePath(Context context) {
        return dir(root(context) + "/video");
    }

    /** Cached course videos; without a trailing "/". */
    public static String getVideoCachePath(Context context) {
        String path = dir(context.getCacheDir().getAbsolutePath() + "/video-cache");
        return path.substring(0, path.length() - 1);
    }

    /** The prefix of a raw resource address: append a raw resource id to play it. */
    public static String getRawPath(Context context) {
        return "android.resource://" + context.getPackageName() + "/";
    }

    /** Whether shared storage is mounted. */
    static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
