/*
 * Declares a class list fetch by user and level, and a holiday fetch.
 */
package com.drabero.main.mvp.presenter;

public interface IMyClassListPresenter {

    void classListData(String userId, String levelId);

    void getHolidayData();
}
