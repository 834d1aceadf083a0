/*
 * Fetches the current student's course sup list and, for a chosen sup, its level list, reporting
 * each to IMyClassView. Unlike the class list presenter, there is no no-data case: a null sup
 * response, a null or empty level list, and any failed request all go to the error methods.
 */
package com.drabero.main.presenter;

import com.drabero.component.user.UserManager;
import com.drabero.main.model.bean.UClassesBean;
import com.drabero.main.mvp.view.IMyClassView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassPresenter {
    private IMyClassView view;
    public MyClassPresenter(IMyClassView view){
        this.view=view;
    }


    @MVP_Itr
    public void myClassSup(){
        Map<String,String> params=new HashMap<>();
        // The student id is read from UserManager's user entity, which must exist before this
        // call.
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        params.put("subject", "CALLIGRAPHY_APP");
        String url="ts/v2/teaching/student/sup/list";

        RxNet.getInstance().get(url, params, UClassesBean.class, new DefaultCallBack<UClassesBean>() {
            @Override
            public void success(UClassesBean classesBeanBaseResponse) {
                if(classesBeanBaseResponse!=null){
                    view.classSupSuccess(classesBeanBaseResponse);
                }else {
                    view.classSupError();
                }
            }

            @Override
            public void failed(String s, String s1) {
                view.classSupError();
            }
        });
    }

    @MVP_Itr
    public void getLevelList(String supid){
        HashMap<String, Object> params = new HashMap<>();
        params.put("sup", supid);
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        RxNet.getInstance().postForList("ts/v1/teaching/student/level/list", params, UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.class,
                new DefaultCallBack<List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean>>() {
                    @Override
                    public void success(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> studentCourseLlevelVOListBeans) {
                        // An empty level list counts as an error, so the view cannot tell no
                        // levels apart from a failed request.
                        if(studentCourseLlevelVOListBeans!=null&&studentCourseLlevelVOListBeans.size()>0){
                            // supid is returned alongside the levels so the view can match them to
                            // the sup that was requested.
                            view.levelListSuccess(studentCourseLlevelVOListBeans,supid);
                        }else {
                            view.levelListError();
                        }
                    }

                    @Override
                    public void failed(String s, String s1) {
                        // The failure message is not passed on.
                        view.levelListError();
                    }
                });
    }





}
