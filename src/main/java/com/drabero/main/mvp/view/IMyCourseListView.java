/*
 * Declares getMyCourseList, along with success and failure callbacks for the course list fetch.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.MyCourseListBean;

/**
 * 描述：我的所有课程列表页，相关View
 */
public interface IMyCourseListView {
    void getMyCourseList();

    void requestNetworkSuccess(MyCourseListBean mMyCourseListBean);

    void requestNetworkFaild(String from);
}
