/*
 * Shows a paged list of coin account records for one record type, read from the "type" argument,
 * in a RecyclerView inside a SmartRefreshLayout. initView builds the adapter, divider, load-more
 * and scroll listeners, and initData starts the first request through getData, which asks the
 * presenter for page mPage of the logged-in user. The presenter answers on the main thread with
 * onDataSuccess or onFail, which either fill the adapter or show the empty or network-error view.
 * Load-more raises mPage before each request, and onFail lowers it again. A last-page response
 * clears isNeedLoadMore, which the scroll listener reads before showing the no-more-data footer.
 */
package com.drabero.main.ui.shop.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drabero.baserecycleview.divider.RecycleViewDivider;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.BearCoinDetailBean;
import com.drabero.main.mvp.manager.BearCoinDetailMvpManager;
import com.drabero.main.mvp.presenter.IBearCoinDetailPresenter;
import com.drabero.main.presenter.BearCoinDetailPresenter;
import com.drabero.main.ui.shop.adapter.BearCoinDetallAdapter;
import com.drabero.main.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

/*
 * 小能币明细
 */
@MVP_V(key = "BearCoinDetail", packaged = "com.drabero.main.mvp", presenters = BearCoinDetailPresenter.class)
public class BearCoinDetailFragment extends BaseFragment  implements EmptyLottieView.ClickRefresh {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.empty_null)
    EmptyLottieView svNeterrEmptyRootview;
    @BindView(R2.id.rv_content)
    RecyclerView rvContent;
    private BearCoinDetallAdapter mBearBiAdapter;
    private LinearLayoutManager linearLayoutManager;
    private IBearCoinDetailPresenter mPresenter;
    /**
     * mType chooses the item layout, the loading dialog and the empty-view texts; mPage is the
     * zero-based page index, and page 0 replaces the list instead of appending to it.
     */
    private int mType,mPage;
    /**
     * Only ever switched to false here, once a response reports its last page; the scroll listener
     * then shows the no-more-data footer.
     */
    private boolean isNeedLoadMore = true;

    @Override
    public int getLayoutID() {
        return R.layout.main_include_list_empty_neterr;
    }

    @Override
    public void initView() {
        // This assigns a static field, so the footer text applies to every ClassicsFooter in the
        // process, not only this list.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getActivity().getString(R.string.public_no_moredata);
        mPresenter = BearCoinDetailMvpManager.createBearCoinDetailPresenterDelegate(this);
        // Without arguments mType stays 0, so the list uses the "get" item layout and shows the
        // loading dialog.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        LoggerUtil.e("Type===" + mType);
        // A 0.25 dp line converted to pixels for the divider between rows.
        int divideSize = SystemUtil.dp2px(getActivity(), 0.25f);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, divideSize, ContextCompat.getColor(getActivity(), R.color.color_e6e6e6)));
        // Type 0 uses the get layout; any other value, for example 1, uses the pay layout.
        mBearBiAdapter = new BearCoinDetallAdapter(getActivity(), mType, mType == 0 ? R.layout.main_item_bearbi_detaill_get : R.layout.main_item_bearbi_detaill_pay);
        refreshSetting(refreshLayout);
        // The page is raised before the request; onFail steps it back so the next pull retries the
        // same page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            getData();
        });
        rvContent.setAdapter(mBearBiAdapter);
        rvContent.addOnScrollListener(mOnScrollListener);
        svNeterrEmptyRootview.setClickRefresh(this);
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void onDataSuccess(BearCoinDetailBean bearCoinDetailBean) {
        LoadingUtils.getInstance().dissmiss();
        List<AccountBean> records = bearCoinDetailBean.getContent();
        // The view fields become null after the binding is unbound, so a late callback must not
        // touch them.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        if (records != null && records.size() > 0) {
            if (mPage == 0) {
                mBearBiAdapter.setNewData(records);
            } else {
                mBearBiAdapter.addDataAll(records);
                mBearBiAdapter.notifyDataSetChanged();
            }
        } else {
            if (mPage == 0) {
                showNetErrOrEmptyView(true);
            }
        }
        if (bearCoinDetailBean.isLast()) {
            isNeedLoadMore = false;
        }
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void onFail() {
        LoadingUtils.getInstance().dissmiss();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        if (mPage > 0) {
            mPage--;
        } else {
            showNetErrOrEmptyView(false);
        }
    }

    @Override
    public void initData() {
        // Only type 0 shows the loading dialog, but both success and failure callbacks dismiss it.
        if (mType == 0) {
            LoadingUtils.getInstance().showLoading(getActivity());
        }
        getData();
    }

    private void getData(){
        // Without a login no request is made and the login screen opens instead.
        LoginBean loginBean = UserManager.getInstance().getLoginBean();
        if (loginBean != null) {
            mPresenter.getData(  mPage, mType, String.valueOf(loginBean.getId()));
        } else {
            RouterUtil.skipLoginActivity(getActivity());
        }
    }

    /**
     * Swaps the list for the empty or error view and lifts that view 180 dp with a negative top
     * margin; the cast requires the view to sit in a RelativeLayout.
     */
    private void showNetErrOrEmptyView(boolean isEmptyData) {
        if (rvContent != null && svNeterrEmptyRootview != null) {
            rvContent.setVisibility(View.GONE);
            svNeterrEmptyRootview.setVisibility(View.VISIBLE);
            int topmargin = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_180);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) svNeterrEmptyRootview.getLayoutParams();
            layoutParams.topMargin = -topmargin;
            svNeterrEmptyRootview.setLayoutParams(layoutParams);
            // The texts depend on type: type 0 gets the no-coins message, other types the
            // no-expense message with a shop action.
            if (isEmptyData) {
                svNeterrEmptyRootview.setSkipDataEmpty(getString(mType == 0 ? R.string.no_have_bearbi : R.string.no_have_expense), getString(mType == 0 ? R.string.how_get_bearbi : R.string.go_shop));
            } else {
                svNeterrEmptyRootview.setNetEmpty();
            }
        }
    }


    /**
     * Stores the last visible row on every scroll so the idle-state check can tell whether the
     * bottom of the list was reached.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int mLastVisibleItemPosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Show the "no more data" footer once the last item is reached and the last page was loaded
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (mLastVisibleItemPosition + 1) == mBearBiAdapter.getItemCount() && !isNeedLoadMore && refreshLayout != null) {
                // Example: with 20 rows and the last visible index 19, 19 + 1 equals 20, so the
                // footer shows once the last page has been reported.
                setNoMoreDataView(refreshLayout);
            }
        }
    };

    @Override
    public void Skip() {
        if (mType != 0 ) {
            Router.getInstance().handleWebUrl(getActivity(), "https://www.shop.example/shop/");
        }
    }

    @Override
    public void refresh() {
        svNeterrEmptyRootview.setVisibility(View.GONE);
        rvContent.setVisibility(View.VISIBLE);
        getData();
    }

}
