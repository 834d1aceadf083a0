/*
 * Success and error callbacks for a test request, where success carries a string.
 */
package com.drabero.componentclassroom.mvp.view;

public interface ITestView {
    void onTestSuccess(String database);

    void onTestError();
}
