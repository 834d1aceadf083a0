/*
 * Declares a poster lookup by key and a pop status upload.
 */
package com.drabero.main.mvp.presenter;

public interface IClassesPresenter {
    void getPosterData(String poster_key);

    void popStatusUpload(int status, String life_id);
}
