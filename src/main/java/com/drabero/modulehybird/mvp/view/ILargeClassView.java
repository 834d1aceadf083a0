/*
 * The view callback that the large-class presenter is typed against.
 */
package com.drabero.modulehybird.mvp.view;

public interface ILargeClassView {
    void getBearCoinSuccess();
}
