/*
 * Stand-in for SmartRefreshLayout (not served): the classic pull-down header, a text that says
 * what pulling does now and a progress mark while refreshing.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsComponent;

/**
 * The texts are fixed here, while the library's ClassicsHeader lets the app set each one through
 * static fields and also shows a last-update time.
 */
public class ClassicsHeader extends ClassicsComponent implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        show("下拉可以刷新", false);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                show("下拉可以刷新", false);
                break;
            case ReleaseToRefresh:
                show("释放立即刷新", false);
                break;
            case Refreshing:
                show("正在刷新...", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(@NonNull RefreshLayout layout, boolean success) {
        show(success ? "刷新完成" : "刷新失败", false);
    }
}
