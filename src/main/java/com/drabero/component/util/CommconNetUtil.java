package com.drabero.component.util;

import android.os.Build;
import android.text.TextUtils;

import com.drabero.component.constants.ApiConstants;
import com.drabero.component.model.bean.CourseDownloadFailBean;
import com.drabero.component.user.UserManager;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports failed course downloads (and other upload failures) to the backend. A report that
 * cannot be sent is kept in the stored settings and sent again by
 * {@link #loadCourseDownloadFailData()} at the next start.
 */
public class CommconNetUtil {
    private static final String PENDING_KEY = "COURSE_DOWNLOAD_FAIL_LIST";
    private static final String APP_TYPE = "android";
    private static final Gson GSON = new Gson();

    /** Reports one failure: the course (or account), the address that failed and why. */
    public static void uploadCourseDownloadFailJson(String courseId, String downloadUrl, String failReason) {
        String account = "";
        try {
            account = UserManager.getInstance().getUserEntity().getMobile();
        } catch (RuntimeException ignored) {
            // No user stored yet: reported without an account.
        }
        CourseDownloadFailBean bean = new CourseDownloadFailBean(APP_TYPE, account,
                Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE,
                courseId, downloadUrl, failReason);
        send(bean);
    }

    /** Sends again the reports that could not be sent before. */
    public static void loadCourseDownloadFailData() {
        List<CourseDownloadFailBean> pending = readPending();
        if (pending.isEmpty()) {
            return;
        }
        MMKVUtil.getInstance().removeKey(PENDING_KEY);
        for (CourseDownloadFailBean bean : pending) {
            send(bean);
        }
    }

    private static void send(CourseDownloadFailBean bean) {
        RxNet.getInstance().postJson(ApiConstants.DOWNLOADFAIL_SYNC, GSON.toJson(bean), Object.class, new DefaultCallBack<Object>() {
            @Override
            public void failed(String code, String msg) {
                keep(bean);
            }
        });
    }

    private static synchronized void keep(CourseDownloadFailBean bean) {
        List<CourseDownloadFailBean> pending = readPending();
        pending.add(bean);
        MMKVUtil.getInstance().putString(PENDING_KEY, GSON.toJson(pending));
    }

    private static List<CourseDownloadFailBean> readPending() {
        String json = MMKVUtil.getInstance().getString(PENDING_KEY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<CourseDownloadFailBean> list = GSON.fromJson(json, new TypeToken<List<CourseDownloadFailBean>>() { }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
