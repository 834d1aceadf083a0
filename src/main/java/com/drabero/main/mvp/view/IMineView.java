/*
 * Callbacks for the personal page. User details, works counts, review data, menus and actives each
 * arrive through their own success method. Failure callbacks exist only for requests in general
 * through requestFaild, for menus and for actives. checkCompletedTaskCountResult reports a flag
 * rather than data.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.MenuBean;
import com.drabero.component.model.bean.UserDetailBean;
import com.drabero.main.model.bean.MinReviewBean;
import com.drabero.works.myattention.bean.CountsBean;

import java.util.List;

public interface IMineView {
    void requestFaild(String from);

    void requestSuccess(UserDetailBean userDetailBean);
    
    void getWorksCountSuccess(CountsBean countsBean);

    void getReviewSuccess(MinReviewBean bean);

    void checkCompletedTaskCountResult(boolean isCompleted);

    void getMenuSuccess(List<MenuBean> menuBeen);

    void getMenuFailed();

    void getActivesSuccess(List<MenuBean> activeBean);

    void getActivesFailed();
}
