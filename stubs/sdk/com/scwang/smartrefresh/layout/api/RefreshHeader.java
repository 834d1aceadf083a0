/*
 * Stand-in for SmartRefreshLayout (not served): the view pulled down from above the content.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
