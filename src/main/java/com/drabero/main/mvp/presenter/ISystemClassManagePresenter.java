/*
 * Declares one system class fetch keyed by student id.
 */
package com.drabero.main.mvp.presenter;

public interface ISystemClassManagePresenter {
    void requestNetwork(String studentId);
}
