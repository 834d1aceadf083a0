/*
 * Stand-in for SmartRefreshLayout (not served): the classic pull-up footer, a text that says
 * what pulling does now, a progress mark while loading, and the no-more-data text
 * (REFRESH_FOOTER_NOTHING, which the app sets) once there is nothing more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsComponent;

public class ClassicsFooter extends ClassicsComponent implements RefreshFooter {
    /**
     * Only this text can be set by the app here. The pulling, release, loading, finish and failed
     * texts are fixed, whereas the library's ClassicsFooter has a static field for each.
     */
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        show("上拉加载更多", false);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        show(noMoreData ? REFRESH_FOOTER_NOTHING : "上拉加载更多", false);
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) {
            show(REFRESH_FOOTER_NOTHING, false);
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                show("上拉加载更多", false);
                break;
            case ReleaseToLoad:
                show("释放立即加载", false);
                break;
            case Loading:
                show("正在加载...", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (!noMoreData) {
            show(success ? "加载完成" : "加载失败", false);
        }
    }
}
