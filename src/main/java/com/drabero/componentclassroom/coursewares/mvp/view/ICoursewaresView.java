package com.drabero.componentclassroom.coursewares.mvp.view;

import com.drabero.componentclassroom.model.bean.CourseDetailBean;

/**
 * 课件检测
 */
public interface ICoursewaresView {
    /**
     * 课件详情获取成功
     *
     * @param bean CourseDetailBean
     */
    void getCourseDetailSuccess(CourseDetailBean bean);

    /**
     * Failure counterpart of getCourseDetailSuccess; it carries only the error message.
     */
    void getCourseDetailFaild(String ErrMsg);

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
}
