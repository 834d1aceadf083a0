/*
 * Abstract fragment contract: subclasses supply a works list adapter, a way to reload their data,
 * and a way to scroll their list back to the top.
 */
package com.drabero.works.worksTwo.fragment;

import com.drabero.component.base.BaseFragment;
import com.drabero.works.worksTwo.adapter.WorksListAdapter;

public abstract class BaseListFragment extends BaseFragment {
    abstract WorksListAdapter getAdapter();

    /**
     * 刷新数据
     */
    abstract void refreshData();

    /**
     * 滚动至顶部
     */
    abstract void getRecyclerViewToTop();
}
