/*
 * Fetches one course's teacher appreciation data by id and hands the result to the view it was
 * built with, either as the parsed bean or as the failure message.
 */
package com.drabero.componentclassroom.presenter

import com.drabero.componentclassroom.model.bean.AppreciationBean
import com.drabero.componentclassroom.mvp.controller.IAppreciationController
import com.drabero.network.RxNet
import com.drabero.network.request.DefaultCallBack

class AppreciationCoursePersenter(var view: IAppreciationController.View) : IAppreciationController.Presenter {
    override fun getData(id: String) {
        val map = HashMap<String,String>()
        map["id"] = id
        map["subject"] = "CALLIGRAPHY_APP"
        // Sends a GET with the id and the fixed subject as request parameters. The callback parses
        // the body into AppreciationBean and forwards each outcome to the matching view method.
        RxNet.getInstance().get("k/calligraphy/detail/findCourseTeacherByCourseId",
                map, AppreciationBean::class.java, object : DefaultCallBack<AppreciationBean>() {
            override fun failed(code: String, msg: String) {
                view.requestFail(msg)
            }

            override fun success(appreciationBean: AppreciationBean) {
                view.requestDataSuccess(appreciationBean)
            }
        })
    }

}
