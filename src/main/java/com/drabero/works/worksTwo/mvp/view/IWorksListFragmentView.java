/*
 * Declares the callbacks of the works list fragment view, which TestWorksPersenter uses through
 * WorksListFragmentMvpManager. Results come both as WorksListTabBean and as WorksListBean, with H5
 * or native detail navigation.
 */
package com.drabero.works.worksTwo.mvp.view;

import com.drabero.works.worksTwo.bean.WorksListBean;
import com.drabero.works.worksTwo.bean.WorksListTabBean;

public interface IWorksListFragmentView {

    void refreshDataSuccess(WorksListTabBean worksListTabBean);

    void refreshDataSuccess(WorksListTabBean worksListTabBean, int worksNum);

    void loadMoreDataSuccess(WorksListTabBean worksListTabBean);

    void jumpH5WorkDetail(String url);

    void jumpNativeWorkDetail();

    void refreshDataListSuccess(WorksListBean worksListBean);

    void refreshDataFail(String msg);

    void loadMoreDataListSuccess(WorksListBean worksListBean);

    void loadMoreDataFail(String msg);

    void noMoreData();

}
