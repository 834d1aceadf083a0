/*
 * Pairs a view contract that receives an appreciation result or failure message with a presenter
 * contract that fetches it by id.
 */
package com.drabero.componentclassroom.mvp.controller

import com.drabero.componentclassroom.model.bean.AppreciationBean

class IAppreciationController {
    interface View {
        fun requestFail(msg: String)
        fun requestDataSuccess(appreciationBean: AppreciationBean)
    }

    interface  Presenter {
        fun getData(id: String)
    }
}
