/*
 * Stand-in for SmartRefreshLayout (not served): the view pulled up from below the content.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
    /** Whether there is no more data to load; true if the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
