/*
 * Callbacks for the course item list; failure carries a result string.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.MyCourseItemListBean;

import java.util.List;

public interface IClassesListView {
    void getListSuccess(List<MyCourseItemListBean> result);
    void getListFailed(String result);
}
