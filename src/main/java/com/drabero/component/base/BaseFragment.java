package com.drabero.component.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabero.component.impl.IStatusBarControlListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab and list fragments: inflates {@link #getLayoutID()}, binds its ButterKnife views,
 * then calls {@link #initView()}, {@link #initData()} and {@link #initEvent()}; {@link #loadData()}
 * runs once, the first time the fragment is both created and visible.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected FragmentActivity mActivity;
    /** The inflated layout, set from onCreateView until the view is destroyed. */
    protected View mRootView;
    /** The hosting activity when it places views below the status bar (the main screen). */
    protected IStatusBarControlListener mBarControlListener;

    private Unbinder mUnbinder;
    private boolean mViewCreated;
    private boolean mDataLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        if (context instanceof IStatusBarControlListener) {
            mBarControlListener = (IStatusBarControlListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initEvent();
        mViewCreated = true;
        lazyLoad();
    }

    public abstract int getLayoutID();

    /** Sets up the views; runs first after the layout is bound. */
    public abstract void initView();

    /** Loads what the page shows; runs after {@link #initView()}. */
    public abstract void initData();

    /** Subscribes to events; runs after {@link #initData()}. */
    public void initEvent() {
    }

    /** Work put off until the fragment is first seen; runs once. */
    protected void loadData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (mViewCreated && !mDataLoaded && getUserVisibleHint()) {
            mDataLoaded = true;
            loadData();
        }
    }

    /** The usual pull-to-refresh setup, as on the screens. */
    public void refreshSetting(SmartRefreshLayout refreshLayout) {
        BaseActivity.applyRefreshSetting(getContext(), refreshLayout);
    }

    /** Shows the "no more data" footer once the last page has been loaded. */
    public void setNoMoreDataView(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mDataLoaded = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
