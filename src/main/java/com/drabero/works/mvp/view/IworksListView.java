/*
 * Callbacks for a share info request: a ShareTwoBean on success or an error message.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.worksTwo.bean.ShareTwoBean;

public interface IworksListView {

    void getShareInfoSuccess(ShareTwoBean bean);

    void getShareInfoFailed(String msg);

}
