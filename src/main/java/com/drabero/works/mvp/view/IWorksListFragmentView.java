/*
 * Callbacks for a works list fragment: refresh and load-more outcomes carrying a WorksBean, a
 * noMoreData signal, and share info as either a ShareBean or a ShareTwoBean.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.bean.ShareBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.worksTwo.bean.ShareTwoBean;

public interface IWorksListFragmentView {

    void  refreshDataSuccess(WorksBean bean);

    void  refreshDataFail(String msg);

    void  loadMoreDataSuccess(WorksBean bean);

    void  loadMoreDataFail(String msg);

    void  noMoreData();

    void getShareInfoSuccess(ShareBean bean);

    void getShareInfoFailed(String msg);

    /**
     * Overload chosen by bean type, so an implementer must handle both share bean forms.
     */
    void getShareInfoSuccess(ShareTwoBean bean);




}
