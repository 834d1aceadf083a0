/*
 * Callbacks for a works details request and its load-more, plus getcomment, which receives a
 * nickname, a name and content as three strings, and its failure message.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.listofworksdetails.bean.ListOfWorksDetailsBean;

public interface IListOfWorksDetailsView {
    void requestSuccess(ListOfWorksDetailsBean bean);
    void requestFaild(String msg);
    void requestLoadMoreDataSuccess(ListOfWorksDetailsBean bean);
    void requestLoadMoreDataFaild(String msg);
    void getcomment(String nickname, String name, String content);
    void getcommentfailed(String msg);
}
