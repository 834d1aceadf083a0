/*
 * Loads, for the current student, the course units of one sup and level, and the holiday course
 * list, each posted as form parameters with the list element type given to RxNet. Both callbacks
 * sort the result the same way: a non-empty list goes to the success method, an empty list to the
 * no-data method, and a null list or a failed request to the error method.
 */
package com.drabero.main.presenter;

import com.drabero.component.model.bean.CourseHolidayBean;
import com.drabero.component.user.UserManager;
import com.drabero.main.model.bean.UClassesBean;
import com.drabero.main.mvp.view.IClassListView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;

public class MyClassListPresenter {
    private IClassListView view;
    public MyClassListPresenter(IClassListView view){
        this.view=view;
    }



    @MVP_Itr
    public void classListData(String supId,String levelId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sup", supId);
        params.put("level", levelId);
        // The student id comes from UserManager's user entity, so a user entity must exist before
        // either request is made.
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        RxNet.getInstance().postForList("ts/v1/teaching/student/unit/list", params, UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean.class,
                new DefaultCallBack<List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean>>() {
                    @Override
                    public void success(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> studentCourseUnitVOListBeans) {
                        // For example, three units go to getListSuccess, zero units to
                        // getListNoData, and a null body to getListError.
                        if(studentCourseUnitVOListBeans!=null&&studentCourseUnitVOListBeans.size()>0){
                            view.getListSuccess(studentCourseUnitVOListBeans);
                        }else if(studentCourseUnitVOListBeans!=null&&studentCourseUnitVOListBeans.size()==0){
                            view.getListNoData();
                        }else {
                            view.getListError();
                        }
                    }

                    @Override
                    public void failed(String s, String s1) {
                        // Failure details are dropped; the view only learns that an error
                        // occurred.
                        view.getListError();
                    }
                });
    }

    @MVP_Itr
    public void getHolidayData(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        RxNet.getInstance().postForList("ts/v1/teaching/student/festival/course/list", params, CourseHolidayBean.class,
                new DefaultCallBack<List<CourseHolidayBean>>() {
                    @Override
                    public void success(List<CourseHolidayBean> courseHolidayBeans) {
                        // Same three-way split as the unit list: holidays present, none, or a null
                        // list handled as an error.
                        if(courseHolidayBeans!=null&&courseHolidayBeans.size()>0){
                            view.getHolidaySuccess(courseHolidayBeans);
                        }else if(courseHolidayBeans!=null&&courseHolidayBeans.size()==0){
                            view.getHolidayNo();
                        }else {
                            view.getHolidayError();
                        }
                    }

                    @Override
                    public void failed(String s, String s1) {
                        view.getHolidayError();
                    }
                });
    }

}
