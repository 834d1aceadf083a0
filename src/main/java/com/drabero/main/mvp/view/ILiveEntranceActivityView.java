/*
 * One failure callback for the live entrance network request.
 */
package com.drabero.main.mvp.view;

public interface ILiveEntranceActivityView {
    void requestNetworkFaild();
}
