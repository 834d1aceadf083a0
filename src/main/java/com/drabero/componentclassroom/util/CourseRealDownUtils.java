package com.drabero.componentclassroom.util;

import android.text.TextUtils;

import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;

import java.io.File;

/**
 * Where a course resource named in content.json is read from: the downloaded file when it is on
 * disk, otherwise its address under the course's download root (the h265 copy of a video when the
 * course has one and it was not missing).
 */
public class CourseRealDownUtils {
    private static boolean mH265ReourceNotFound;
    private static CourseDetailBean mCourseDetailBean;
    private static String mDownloadRootUrl;

    public static void setH265ReourceNotFound(boolean h265ReourceNotFound) {
        mH265ReourceNotFound = h265ReourceNotFound;
    }

    public static void setmCourseDetailBean(CourseDetailBean courseDetailBean) {
        mCourseDetailBean = courseDetailBean;
    }

    public static void setmDownloadRootUrl(String downloadRootUrl) {
        mDownloadRootUrl = downloadRootUrl;
    }

    public static String getRealUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http") || new File(path).isAbsolute() && new File(path).exists()) {
            return path;
        }
        String root = CoursePlayerUtil.getPath();
        if (!TextUtils.isEmpty(root) && new File(root + path).exists()) {
            return root + path;
        }
        if (TextUtils.isEmpty(mDownloadRootUrl)) {
            return TextUtils.isEmpty(root) ? path : root + path;
        }
        String name = path;
        if (!mH265ReourceNotFound && mCourseDetailBean != null && "1".equals(mCourseDetailBean.getExistDeviceInfo())
                && name.endsWith(".mp4") && !name.contains("h265-")) {
            name = "h265-" + name;
        }
        return mDownloadRootUrl + name;
    }
}
