package com.drabero.componentclassroom.coursewares.mvp.presenter;

import android.content.Context;

import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;

import java.util.ArrayList;

/**
 * Download presenter for paragraph-based coursewares. Unlike the game variant, setCourseDetail
 * takes the paragraph list rather than a root path, and this one also adds JSON parsing and
 * per-position click checks.
 */
public interface IDownloadPresenter {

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
     * @param rootList 段落列表
     */
    void setCourseDetail(Context mContext, CourseDetailBean bean, ArrayList<ParagraphListBean> rootList);

    /**
     * @return 课件包是否已经下完
     */
    boolean isDownload();

    /**
     * 获取课件名称
     *
     * @return String
     */
    String getCourseName();

    /**
     * content.json 文件是否存在
     *
     * @param exist ：解压后判断是否存在
     */
    void setContentJsonExist(boolean exist);

    /**
     * @return content.json 文件是否存在
     */
    boolean getContentJsonExist();

    /**
     * 读取页面配置文件
     */
    void parseJson();

    /**
     * 是否可以点击，跳转上课
     *
     * @param isManual ：是否手动点击
     * @param position :position
     * @return true :表示可以点击
     */
    boolean checkCourseChapterByPosition(boolean isManual, int position);
}
