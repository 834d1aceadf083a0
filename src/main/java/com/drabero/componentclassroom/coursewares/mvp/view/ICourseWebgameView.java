package com.drabero.componentclassroom.coursewares.mvp.view;

import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;

import java.util.List;

/**
 * 课件详情
 */
public interface ICourseWebgameView {
    /**
     * 课件详情获取成功
     *
     * @param bean CourseDetailBean
     */
    void getCourseDetailSuccess(CourseDetailBean bean);

    /**
     * Failure counterpart of getCourseDetailSuccess. It receives only an error text, so the view
     * gets no partial detail bean.
     */
    void getCourseDetailFaild(String ErrMsg);

    /**
     * 课件下载回调
     *
     * @param current
     * @param total
     */
    void downloadCallback(int current, int total);

    /**
     * 课件检测成功
     */
    void courseWaresDownSuccess();

    /**
     * 师生互动的课件，根路径
     *
     * @param filePath 路径
     */
    void getRootFilePath(String filePath);

    /**
     * 显示web页面
     *
     * @param stepsBeans Web游戏配置参数
     */
    void shoWebgame(List<CoursePlayStepBean.StepsBean> stepsBeans);
}
