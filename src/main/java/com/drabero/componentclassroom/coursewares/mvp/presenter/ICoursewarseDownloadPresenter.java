package com.drabero.componentclassroom.coursewares.mvp.presenter;

import android.content.Context;

import com.drabero.componentclassroom.model.bean.CourseDetailBean;

/**
 * 包含游戏类型的课件下载
 */
public interface ICoursewarseDownloadPresenter {
    /**
     * 开始下载
     */
    void startDownload();

    /**
     * 停止下载
     */
    void stopDownload();

    /**
     * @param mContext context
     * @param bean CourseDetailBean
     * @param rootFilePath 完整下载路径
     */
    void setCourseDetail(Context mContext, CourseDetailBean bean, String rootFilePath);

    /**
     * @return 是否已经下完
     */
    boolean isDownload();

    /**
     * Returns the course name; this interface gives no guarantee that it is non-null.
     */
    String getCourseName();

    /**
     * content.json 文件是否存在
     *
     * @param exist ：解压后判断是否存在
     */
    void setContentJsonExist(boolean exist);

    /**
     * Counterpart of setContentJsonExist: reports whether content.json was found after unzipping.
     */
    boolean getContentJsonExist();
}
