/*
 * Callbacks in two groups of three, one for units and one for holidays. Each group has success
 * with a list, a separate no-data case, and an error case.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.CourseHolidayBean;
import com.drabero.main.model.bean.UClassesBean;

import java.util.List;

public interface IClassListView{
    void getListSuccess(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> list);
    void getListNoData();
    void getListError();

    void getHolidaySuccess(List<CourseHolidayBean> list);
    void getHolidayNo();
    void getHolidayError();
}
