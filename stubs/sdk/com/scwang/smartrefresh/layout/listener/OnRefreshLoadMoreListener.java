/*
 * Stand-in for SmartRefreshLayout (not served): told when a refresh or loading more starts.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
