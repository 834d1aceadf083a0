package com.drabero.componentclassroom.coursewares.mvp.presenter;

/**
 * 课件详情
 */
public interface ICoursewaresPresenter {
    /**
     * 获取课件详情
     *
     * @param coursewareNo ： 课件编号
     * @param parser ：解密密钥
     */
    void getCourseDetail(String coursewareNo, String parser);
}
