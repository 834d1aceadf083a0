/*
 * Callbacks for a works details screen: refresh and load-more outcomes, a noMoreData signal
 * without arguments, and requestSuccess carrying a list of ListOfWorksTeacherBean.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.listofworksdetails.bean.ListOfWorksDetailsBean;
import com.drabero.works.listofworksdetails.bean.ListOfWorksTeacherBean;

import java.util.List;

public interface IListOfWorksDetailsActivityView {

    void refreshDataSuccess(ListOfWorksDetailsBean listOfWorksDetailsBean);

    void refreshDataFail(String e);

    void loadMoreDataSuccess(ListOfWorksDetailsBean listOfWorksDetailsBean);

    void loadMoreDataFail(String e);

    void noMoreData();

    void requestSuccess(List<ListOfWorksTeacherBean> data);

}
