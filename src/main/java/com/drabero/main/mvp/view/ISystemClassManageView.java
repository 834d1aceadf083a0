/*
 * Callbacks for the system lesson fetch: the data, a failure text, or the no-system-lesson case.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.SystemLessonManageBean;

public interface ISystemClassManageView {
    void requestNetworkSuccess(SystemLessonManageBean mSystemLessonManageBean);
    void requestNetworkFaild(String result);
    void noSystemLesson();
}
