/*
 * Callbacks for a works list screen: the initial list or its error, then load-more success with a
 * ContentBean or a failure message.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.listofworks.bean.ListOfWorksBean;

public interface IListOfWorksActivityView {
    void getWorks_ListOf(ListOfWorksBean bean);
    void getWorks_ListOfError(String msg);
    void requestLoadMoreDataSuccess(ListOfWorksBean.ContentBean bean);
    void requestLoadMoreDataFaild(String msg);
}
