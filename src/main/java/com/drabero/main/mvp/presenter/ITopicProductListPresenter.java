/*
 * Declares a product list fetch by integer id and an account fetch.
 */
package com.drabero.main.mvp.presenter;

public interface ITopicProductListPresenter {
    void requestNetwork(int id);

    void getAccount();


}
