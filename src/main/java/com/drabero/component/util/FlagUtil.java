package com.drabero.component.util;

/**
 * Flags and small values that screens hand to each other within the running process.
 */
public class FlagUtil {
    private static String sCourseRootPath = "";
    private static int sDownloadPos = -1;
    private static int sDownloadPro;
    private static String sWebviewData;
    private static boolean sReDownload;
    private static boolean sSubtractBearBi;

    /** The folder (below the course save path) of the course being downloaded or played. */
    public static String getCourseRootPath() {
        return sCourseRootPath == null ? "" : sCourseRootPath;
    }

    public static void setCourseRootPath(String courseRootPath) {
        sCourseRootPath = courseRootPath;
    }

    /** Chapter position and percent of the download cut off by a lost connection. */
    public static void setDownloadPosAndPro(int position, int progress) {
        sDownloadPos = position;
        sDownloadPro = progress;
    }

    public static int getDownloadPos() {
        return sDownloadPos;
    }

    public static int getDownloadPro() {
        return sDownloadPro;
    }

    /** Data a native screen left for the web page to read when it shows again; null clears it. */
    public static String getWebviewData() {
        return sWebviewData;
    }

    public static void setWebviewData(String webviewData) {
        sWebviewData = webviewData;
    }

    /** Set when the course resources must be downloaded again. */
    public static void setReDownload(boolean reDownload) {
        sReDownload = reDownload;
    }

    /** Set when bear coins were spent, so the shop balance animates down. */
    public static void setSubtractBearBi(boolean subtractBearBi) {
        sSubtractBearBi = subtractBearBi;
    }
}
