/*
 * Loads the student's system-lesson management data with one GET and caches it locally. A null
 * body reports "no system lesson", while a non-null bean is shown and then replaces the single
 * cached GreenDao row. A failure sends only the message to the view.
 */
package com.drabero.main.presenter;

import android.annotation.SuppressLint;

import com.drabero.component.model.bean.SystemLessonManageBean;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.ThreadUtils;
import com.drabero.main.mvp.view.ISystemClassManageView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

/***
 *类描述：系统课管理
 */
public class SystemClassManagePresenter {
    private ISystemClassManageView mView;

    public SystemClassManagePresenter(ISystemClassManageView mView) {
        this.mView = mView;
    }

    //请求数据
    @MVP_Itr
    public void requestNetwork(String studentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("ts/v2/teaching/student/system/admin", map, SystemLessonManageBean.class, new DefaultCallBack<SystemLessonManageBean>() {
            @SuppressLint("NewApi")
            @Override
            public void success(SystemLessonManageBean bean) {
                // Unlike the other presenters, a null body here counts as a real empty state and
                // is reported to the view.
                if (bean == null) {
                    mView.noSystemLesson();
                } else {
                    mView.requestNetworkSuccess(bean);
                    // The bean is cached only after the view has received it, and a null bean
                    // never reaches the cache.
                    updateDB(bean);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.requestNetworkFaild(errorMsg);
            }
        });
    }

    //将Bean存储到数据库中去
    private void updateDB(SystemLessonManageBean bean) {
        // Delete and insert run together in one task posted to the UI thread, so the table
        // afterwards holds only this bean.
        ThreadUtils.runOnUiThread(() ->{
            GreenDaoManager.getInstance().getDaoSession().getSystemLessonManageBeanDao().deleteAll();
            GreenDaoManager.getInstance().getDaoSession().getSystemLessonManageBeanDao().insert(bean);
        });
    }
}
