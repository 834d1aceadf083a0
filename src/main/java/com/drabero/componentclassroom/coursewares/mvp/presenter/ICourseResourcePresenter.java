package com.drabero.componentclassroom.coursewares.mvp.presenter;

/**
 * 课件内部资源检测
 */
public interface ICourseResourcePresenter {
    /**
     * 检测资源，不存在时去下载
     *
     * @param destFilePath 系统文件路径
     * @param isContinueDown 是否要继续下载
     */
    void checkResourceExist(String destFilePath, boolean isContinueDown);
}
