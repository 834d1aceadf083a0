/*
 * The single bear-coin call that the large-class presenter exposes.
 */
package com.drabero.modulehybird.mvp.presenter;

public interface ILargeClassPresenter {
    void getBearCoin(String userId);
}
