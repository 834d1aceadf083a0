/*
 * A class list request with no arguments and two calls keyed by a class id string.
 */
package com.drabero.componentclassroom.mvp.presenter;

public interface IMeiYuClassListPresenter {

    void getMeiYuEducationClassListApi();

    void educationClassWatchApi(String classId) ;
    void educationClassLearnedApi(String classId) ;

}
