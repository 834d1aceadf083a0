/*
 * Callbacks for the class page: the class sup result, its error, a no-system case carrying an int,
 * and the level list together with its student id.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.UClassesBean;

import java.util.List;

public interface IMyClassView {
    void classSupSuccess(UClassesBean result);
    void classSupError();
    void classNoSystem(int result);

    void levelListSuccess(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> levelList,String studentId);
    void levelListError();
}
