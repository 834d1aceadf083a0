/*
 * Interface of the view proxy that TopicProductListMvpManager passes to TopicProductListPresenter,
 * covering list, failure and account results.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.TopicProductListBean;

public interface ITopicProductListView {
    void requestNetworkSuccess(TopicProductListBean topicProductListBeans);
    void requestNetworkFaild(String loadType);
    void getAccountSuccess(AccountBean accountBean);
}
