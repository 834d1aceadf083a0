/*
 * Declares the class sup fetch and a level list fetch by user.
 */
package com.drabero.main.mvp.presenter;

public interface IMyClassPresenter {

    void myClassSup();

    void getLevelList(String userId);
}
