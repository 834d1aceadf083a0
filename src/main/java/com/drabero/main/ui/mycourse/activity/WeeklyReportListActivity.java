/*
 * Shows the current user's weekly reports as a paged list, fetched through a presenter in pages of
 * 10 and shown in a RecyclerView inside a pull-to-refresh layout. initView wires the adapter and
 * listeners, then requests page 1. Load-more moves mPage forward, while pull-to-refresh, restart
 * and the empty-view retry set it back to 1. The success handler replaces the list on page 1 and
 * appends on later pages, and it clears isNeedLoadMore when the response is the last page. The
 * scroll listener reads that flag to show the no-more-data footer once scrolling stops on the
 * final item.
 */
package com.drabero.main.ui.mycourse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.user.UserManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.WeeklyReportBean;
import com.drabero.main.mvp.manager.WeeklyReportMvpManager;
import com.drabero.main.mvp.presenter.IWeeklyReportPresenter;
import com.drabero.main.presenter.WeeklyReportPresenter;
import com.drabero.main.ui.mycourse.adapter.WeeklyReportListAdapter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@MVP_V(key = "WeeklyReport", packaged = "com.drabero.main.mvp", presenters = WeeklyReportPresenter.class)
public class WeeklyReportListActivity extends BaseActivity implements EmptyLottieView.ClickRefresh {

    //数据显示
    @BindView(R2.id.rv_content)
    RecyclerView recycleView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private WeeklyReportListAdapter mAdapter;
    @BindView(R2.id.empty_null)
    EmptyLottieView empty_null;

    private IWeeklyReportPresenter mPresenter;
    private String mUserId;

    /**
     * First page index; comparing mPage with it decides whether a result replaces the list or is
     * appended to it.
     */
    private final int PAGE_NUMBER = 1;
    private int mPage = PAGE_NUMBER;
    /**
     * Cleared when a response reports isLast; pull-to-refresh and onRestart set it back to true.
     */
    private boolean isNeedLoadMore = true; //是否需要加载更多

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_weekly_report_list;
    }

    public static Intent buildIntent(@NonNull Context context) {
        return new Intent(context, WeeklyReportListActivity.class);
    }

    @Override
    public void Skip() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This assigns a static field, so the text applies to every ClassicsFooter in the process,
        // not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.public_nomore_data);
        // Must run before initData, which calls the presenter straight away.
        mPresenter = WeeklyReportMvpManager.createWeeklyReportPresenterDelegate(this);
        // Read once here and reused for every page request, including refreshes.
        mUserId = UserManager.getInstance().getUserEntity().getId();
        //初始化RecycleView
        linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setHasFixedSize(true);
        mAdapter = new WeeklyReportListAdapter(this, R.layout.main_item_weekly_report);

        initRefreshLayout();
        initData();
        recycleView.addOnScrollListener(mOnScrollListener);
        recycleView.setAdapter(mAdapter);
        empty_null.setClickRefresh(this);
    }

    private void initData() {
        LoadingUtils.getInstance().showLoading(this);
        // Page size is fixed at 10; mPage already holds the page to fetch.
        mPresenter.getReportList(mUserId,mPage,10);
    }

    private void initRefreshLayout() {
        refreshSetting(refreshLayout);
        // 是否启用刷新功能
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 加载更多
             * @param refreshLayout
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; if it fails, getReportListFailed steps it back so
                // the next load-more asks for the same page (page 3 fails, mPage returns to 2,
                // next attempt requests 3 again).
                mPage++;
                initData();
            }

            /**
             * 下拉刷新
             * @param refreshLayout
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = PAGE_NUMBER;
                isNeedLoadMore = true;
                // Clears the footer's no-more-data state so load-more works again after the reset.
                refreshLayout.resetNoMoreData();
                initData();
            }
        });
    }

    @MVP_Itr
    public void getReportListSuccess(WeeklyReportBean bean) {
        LoadingUtils.getInstance().dissmiss();
        // Both indicators are finished whichever gesture started the request; the refresh one
        // closes after a 1000 ms delay.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh(1000);
        if(bean != null){
            List<WeeklyReportBean.ContentBean> list = bean.getContent();
            if(list != null && list.size()>0){
                refreshLayout.setVisibility(View.VISIBLE);
                empty_null.setVisibility(View.GONE);
                // Page 1 replaces the adapter data; later pages are appended and the whole list is
                // redrawn.
                if(mPage == PAGE_NUMBER){
                    mAdapter.setNewData(list);
                }else{
                    mAdapter.addDataAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                // An empty later page leaves the shown list as it is; only an empty first page
                // switches to the empty view.
                if(mPage == PAGE_NUMBER){
                    showEmptyOrNetErrorView(true);
                }
            }
            // Checked even when the list is empty, so an empty last page still stops the
            // no-more-data footer from waiting.
            if(bean.isLast()){
                isNeedLoadMore = false;
            }
        }
    }

    @MVP_Itr
    public void getReportListFailed(String msg) {
        LoadingUtils.getInstance().dissmiss();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // A failed later page only rolls the counter back; the error view is shown only when the
        // first page fails.
        if (mPage > PAGE_NUMBER) {
            mPage--;
        } else {
            showEmptyOrNetErrorView(false);
        }
    }

    private void showEmptyOrNetErrorView(boolean isEmpty) {
        if(refreshLayout != null && empty_null != null){
            refreshLayout.setVisibility(View.GONE);
            empty_null.setVisibility(View.VISIBLE);
            if(isEmpty){//数据为空
                empty_null.setPersonDataEmpty(getString(R.string.no_have_weekly_report),-90);
            }else {//网络出错
                empty_null.setPersonNetEmpty(-90);
            }
        }
    }


    /**
     * Retry from the empty or error view: hides it and reloads page 1; the list layout becomes
     * visible again only when getReportListSuccess receives a non-empty page.
     */
    @Override
    public void refresh() {
        empty_null.setVisibility(View.GONE);
        mPage = PAGE_NUMBER;
        initData();
    }

    /**recycleView滚动监听*/
    private int mLastVisibleItemPosition;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Kept up to date on every scroll, so the idle check below sees the latest last
            // visible index.
            mLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires when scrolling stops on the final row and no pages remain; with 20 items, last
            // visible index 19 gives 19 + 1 == 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLastVisibleItemPosition + 1 == mAdapter.getItemCount()
                    && !isNeedLoadMore) {
                if (refreshLayout != null) {
                    setNoMoreDataView(refreshLayout);
                }
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the activity requests the first page again, with loading more allowed.
        mPage = PAGE_NUMBER;
        isNeedLoadMore = true;
        refreshLayout.resetNoMoreData();
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
