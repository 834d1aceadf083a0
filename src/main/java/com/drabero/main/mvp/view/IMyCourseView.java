/*
 * Callbacks for the course page. The first-page fetch and the load-more fetch each have a failure
 * callback that takes a from string. Works counts and works checks have only a success callback,
 * and requestLoadMyCourse is declared alongside them.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.MyCourseBean;
import com.drabero.main.model.bean.MyCourseLoadMoreBean;
import com.drabero.main.model.bean.MyCourseWorksCheckBean;
import com.drabero.works.myattention.bean.CountsBean;

/**
 * 描述：我的课程页，相关View
 */
public interface IMyCourseView {

    void requestLoadMyCourse();

    void getWorksCountSuccess( CountsBean countsBean);

    void requestMyCourseBeanSuccess(MyCourseBean mMyCourseBean);

    void requestMyCourseBeanFaild(String from);

    void requestLoadMoreDataSuccess(MyCourseLoadMoreBean mMyCourseLoadMoreBean);

    void requestLoadMoreDataFaild(String from);

    void getWorksCheckComment( MyCourseWorksCheckBean mCheckBean);
}
