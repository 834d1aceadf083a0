/*
 * Stand-in for SmartRefreshLayout (not served): what a header or footer is told by the layout
 * it sits in.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshComponent {
    /** The view the layout shows above (header) or below (footer) its content. */
    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** The refresh or load ended, as the app says: success or not. */
    void onFinish(@NonNull RefreshLayout layout, boolean success);
}
