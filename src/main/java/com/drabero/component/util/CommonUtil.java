package com.drabero.component.util;

import android.text.TextUtils;

import com.drabero.component.model.bean.FilePathBean;

import com.drabero.component.base.BaseApp;

import java.io.File;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Helpers for course resource addresses and counts shown on pages.
 */
public class CommonUtil {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Random RANDOM = new Random();

    /** The last path segment of an address: "https://x/a/b.zip?v=1" gives "b.zip". */
    public static String getCourseName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The course folder named by its package: "https://x/a/c1.zip" gives "c1". */
    public static String getCourseRootFolderName(String url) {
        return stripZip(getCourseName(url));
    }

    /** The address with a trailing ".zip" removed, where the unpacked files are served. */
    public static String replaceZip(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return stripZip(url.trim());
    }

    private static String stripZip(String name) {
        return name.toLowerCase().endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
    }

    /** The local folder of a web game unpacked for a course, or "" without a game address. */
    public static String gameLocalName(String zipUrl, String courseId) {
        String name = getCourseRootFolderName(zipUrl);
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return FileUtil.getCourseResourceGamePath(BaseApp.getApplication()) + courseId + File.separator + name;
    }

    /** A random index below {@code size} (0 for an empty size). */
    public static int getRandomNum(int size) {
        return size <= 0 ? 0 : RANDOM.nextInt(size);
    }

    public static boolean hasChineseByReg(String text) {
        return !TextUtils.isEmpty(text) && CHINESE.matcher(text).find();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Whether the named file or folder exists in the folder. */
    public static boolean isFileFolderExit(String dir, String name) {
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    /** A count for display: below 10000 as it is, above in units of 万 with one decimal ("1.2w"). */
    public static String getCountNum(int count) {
        if (count < 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        int tenths = count / 1000;
        return tenths % 10 == 0 ? (tenths / 10) + "w" : (tenths / 10) + "." + (tenths % 10) + "w";
    }

    /** A resource's name and folder: "images/a.png" gives the name "a.png" and the path "images/". */
    public static FilePathBean getFilPathBean(String path) {
        FilePathBean bean = new FilePathBean();
        String value = path == null ? "" : path;
        int slash = value.lastIndexOf('/');
        bean.setName(value.substring(slash + 1));
        bean.setPath(value.substring(0, slash + 1));
        return bean;
    }
}
