package com.drabero.component.util;

/**
 * The course being played: its id and the folder its downloaded resources are in (paths in
 * content.json are relative to it).
 */
public class CoursePlayerUtil {
    private static String sPath = "";
    private static String sCourseId;

    public static String getPath() {
        return sPath;
    }

    public static void setPath(String path) {
        sPath = path == null ? "" : path;
    }

    public static String getCourseId() {
        return sCourseId;
    }

    public static void setCourseId(String courseId) {
        sCourseId = courseId;
    }
}
