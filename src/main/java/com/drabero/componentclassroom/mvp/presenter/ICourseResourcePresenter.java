/*
 * Presenter contract with one call: check whether a resource exists by its download URL.
 */
package com.drabero.componentclassroom.mvp.presenter;

public interface ICourseResourcePresenter {
    void checkResourceExist(String downLoadUrl, boolean isFailtryAgain);
}
