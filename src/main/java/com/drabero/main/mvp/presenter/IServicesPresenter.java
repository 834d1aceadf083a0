/*
 * Declares one service home data fetch for a given service type.
 */
package com.drabero.main.mvp.presenter;

public interface IServicesPresenter {
    void getServicesHomeData(String serviceType);
}
