/*
 * Requests one page of a student's aggregated work-review comments. It forwards the parsed
 * WorkReviewBean or the failure message to the view. The page number and page size are sent as
 * decimal strings, for example pageNumber 2 becomes "2", together with the fixed subject.
 */
package com.drabero.main.presenter

import com.drabero.main.model.bean.WorkReviewBean
import com.drabero.main.mvp.controller.IWorkReviewController
import com.drabero.network.RxNet
import com.drabero.network.request.DefaultCallBack

class WorkReviewPresenter(var view: IWorkReviewController.View) : IWorkReviewController.Presenter {

    override fun getWorkReviewCon() {

    }

    override fun getWorkReviewData(studentId: String, pageNumber: Int, pageSize: Int) {
        val map = HashMap<String, String>()
        map["studentId"] = studentId
        map["pageNumber"] = "$pageNumber"
        map["pageSize"] = "$pageSize"
        map["subject"] = "CALLIGRAPHY_APP"
        // Each outcome of the GET maps to exactly one view callback, and a failure passes only the
        // message on, not the code.
        RxNet.getInstance().get("ts/v2/teaching/comment/aggregate/list", map, WorkReviewBean::class.java, object : DefaultCallBack<WorkReviewBean>() {
            override fun failed(code: String, msg: String) {
                view.requestFail(msg)
            }

            override fun success(worksListBean: WorkReviewBean) {
                view.requestDataSuccess(worksListBean)
            }
        })
    }
}
