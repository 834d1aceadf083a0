/*
 * Runs the coin-earning screen: a header with the balance and daily sign-in above a list of tasks
 * and products, loaded through the shop presenter. Each resume calls getData, and the presenter
 * answers through the @MVP_Itr callbacks, which fill the header and main adapters and switch
 * between the list and the error view. Scrolling the list fades in the toolbar, and coin-change
 * events from RxBus push the new balance into the header. Header sign taps call completesign or
 * open login, and onDestroy disposes the subscriptions and releases the header.
 */
package com.drabero.main.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.event.BearEvent;
import com.drabero.component.event.RxEvent;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.StatusBarUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.GetBearBiBean;
import com.drabero.main.model.bean.ShopTypeBean;
import com.drabero.main.mvp.manager.ShopMvpManager;
import com.drabero.main.mvp.presenter.IShopPresenter;
import com.drabero.main.presenter.ShopPresenter;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.shop.adapter.GetBearCoinHeaderAdapter;
import com.drabero.main.ui.shop.adapter.GetBearCoinMainAdapter;
import com.drabero.main.util.RouterUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 获取熊币模块首页
 */
@MVP_V(key = "Shop", packaged = "com.drabero.main.mvp", presenters = {ShopPresenter.class})
public class GetBearCoinActivity extends BaseActivity implements EmptyLottieView.ClickRefresh {

    @BindView(R2.id.rv_content)
    RecyclerView rvContent;
    @BindView(R2.id.iv_back)
    TextView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_gold_coin)
    TextView tvGoldCoin;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.view_error_view)
    EmptyLottieView viewErrorView;
    // Running sum of vertical scroll in pixels since the screen opened; it feeds setToolbatStatus.
    private int mDefaultDistance = 0;
    private GetBearCoinMainAdapter mAdapter;
    // Last toolbar background alpha, from 0 to 255, reapplied in onResume.
    private int mAppBarBackgroundAlpha;

    private GetBearCoinHeaderAdapter mHeaderAdapter;
    private Disposable mGosignDisposable;
    private Disposable mBearChangeDisposable;
    // Balance from the last account response; onSignSuccess adds the sign-in amount to it for
    // display.
    private int balance;

    private IShopPresenter mPresenter;

    @Override
    public int initLayoutResID() {
        return R.layout.main_fragment_shop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActManager.Instance().pushActivity(this);
        mPresenter = ShopMvpManager.createShopPresenterDelegate(this);
        // The toolbar starts fully transparent and appears only once the list scrolls; mutate
        // keeps the alpha change off any drawable state shared with other views.
        appBarLayout.getBackground().mutate().setAlpha(0);
        ivBack.setAlpha(0);
        tvTitle.setAlpha(0);
        tvGoldCoin.setAlpha(0);
        mAdapter = new GetBearCoinMainAdapter(GetBearCoinActivity.this, new ArrayList<>());
        // The header adapter is given the main adapter and is the one set on the RecyclerView.
        mHeaderAdapter = new GetBearCoinHeaderAdapter(GetBearCoinActivity.this, mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(GetBearCoinActivity.this));
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mHeaderAdapter);
        //监听滚动
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDefaultDistance += dy;
                // Half the scroll total drives the toolbar, so a fully opaque background needs 510
                // px of scroll.
                setToolbatStatus(Math.abs(mDefaultDistance / 2));
            }
        });
        //初始化签到
        mHeaderAdapter.signAdapterSetting();
        mHeaderAdapter.setOnHeaderListener(new OnHeaderClickListener());
        mHeaderAdapter.onResume();

        // Loading stays up until onSuccess or onError dismisses it.
        LoadingUtils.getInstance().showLoading(this);
        viewErrorView.setClickRefresh(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Only events whose picked type is true update the header; the subscription lasts until
        // onDestroy.
        mBearChangeDisposable = RxBus.getDefault().register(RxEvent.BEARBICHANGEEVENT, BearEvent.class)
                .subscribe(bearEvent -> {
                    if (bearEvent != null && bearEvent.getPickedType() && mHeaderAdapter != null) {
                        mHeaderAdapter.setBearBi(bearEvent.getBalance());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the alpha from the last scroll; data is then fetched again on every resume,
        // not only on first display.
        appBarLayout.getBackground().mutate().setAlpha(mAppBarBackgroundAlpha);
        if (mHeaderAdapter != null) {
            getData();
            mHeaderAdapter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mHeaderAdapter != null) {
            mHeaderAdapter.onPause();
        }
        super.onPause();
    }

    private void getData() {
        // Without a logged-in user the request goes out with an empty id.
        LoginBean.UserBean userEntity = UserManager.getInstance().getUserEntity();
        String id = "";
        if (userEntity != null) {
            id = userEntity.getId();
        }
        mPresenter.getBearBiData(id);
    }

    @MVP_Itr
    public void onAccountSuccess(AccountBean accountBean) {
        balance = accountBean.getBalance();
        tvGoldCoin.setText(String.valueOf(balance));
        if (mHeaderAdapter != null) {
            // Passes true here and false in onSignSuccess; the header's sign-in setup is then
            // rerun with the fresh account data.
            mHeaderAdapter.setHeaderData(accountBean, true);
            mHeaderAdapter.signAdapterSetting();
            mHeaderAdapter.onResume();
        }
    }

    @MVP_Itr
    public void onSignInInfoSuccess(GetBearBiBean.SignInInfoBean signInInfoBean) {
        if (mHeaderAdapter != null) {
            mHeaderAdapter.setSignInInfo(signInInfoBean);
        }
    }

    @MVP_Itr
    public void onTaskListSuccess(List<ShopTypeBean> taskListsBean) {
        if (taskListsBean == null || mAdapter == null) return;
        // The presenter orders the list before it replaces the adapter contents; a null list keeps
        // the old rows.
        mAdapter.setNewData(mPresenter.sortShopData(taskListsBean));
    }

    @MVP_Itr
    public void onProductList(List<ShopTypeBean> shopTypeBeans) {
        if (shopTypeBeans == null || mAdapter == null) return;
        mAdapter.setNewData(mPresenter.sortShopData(shopTypeBeans));
        // Also refreshes the header adapter, unlike onTaskListSuccess.
        mHeaderAdapter.notifyDataSetChanged();
    }

    @MVP_Itr
    public void onSignSuccess(AccountBean bean) {
        // The shown total is the stored balance plus this sign-in amount, e.g. 120 plus 5 shows
        // 125.
        long todayBear = bean.getAmount() + balance;
        tvGoldCoin.setText(String.valueOf(todayBear));
        if (mHeaderAdapter != null) {
            mHeaderAdapter.setHeaderData(bean, false);
            mHeaderAdapter.updateStepSignView();
        }
    }

    @MVP_Itr
    public void onSignFinish(String message) {
        if (!TextUtils.isEmpty(message)) {
            MyToast.getInstance().showShortToast(GetBearCoinActivity.this, message);
        }
    }

    @MVP_Itr
    public void onSuccess() {
        // Hides the error view and shows the list once data has arrived.
        LoadingUtils.getInstance().dissmiss();
        rvContent.setVisibility(View.VISIBLE);
        viewErrorView.setVisibility(View.GONE);
    }

    @MVP_Itr
    public void onError() {
        // Hides the list and shows the error view in its network-empty state; tapping it calls
        // refresh to retry.
        LoadingUtils.getInstance().dissmiss();
        if (rvContent != null) {
            rvContent.setVisibility(View.GONE);
        }
        if (viewErrorView != null) {
            viewErrorView.setVisibility(View.VISIBLE);
            viewErrorView.setNetEmpty();
        }
    }

    @OnClick({R2.id.tv_gold_coin, R2.id.iv_back})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_gold_coin) {
            RouterUtil.skipBearBiDetaillActivity(this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setToolbatStatus(int mDefaultDistance) {
        mDefaultDistance = (mDefaultDistance > 255 ? 255 : mDefaultDistance);
        mAppBarBackgroundAlpha = mDefaultDistance;
        float alpha = mDefaultDistance / 255f;
        if (alpha > 0.17) {
            alpha = 1;
        }
        tvGoldCoin.setAlpha(alpha);
        tvTitle.setAlpha(alpha);
        ivBack.setAlpha(alpha);
        appBarLayout.getBackground().mutate().setAlpha(mDefaultDistance);
        ivBack.setVisibility(mDefaultDistance > 0 ? View.VISIBLE : View.GONE);
        appBarLayout.setVisibility(mDefaultDistance > 0 ? View.VISIBLE : View.GONE);
    }

    private class OnHeaderClickListener implements GetBearCoinHeaderAdapter.OnHeaderListener {
        @Override
        public void onSign(boolean sign) {
            // Signing needs a logged-in user; otherwise the login screen opens and no sign-in
            // request is sent. A logged-in user with no stored entity causes nothing to happen.
            if (UserManager.getInstance().isLogin()) {
                LoginBean.UserBean userEntity = UserManager.getInstance().getUserEntity();
                if (userEntity != null) {
                    String userId = String.valueOf(userEntity.getId());
                    mPresenter.completesign(userId);
                }
            } else {
                startActivity(new Intent(GetBearCoinActivity.this, LoginActivity.class));
            }
        }
    }

    // Intent for starting this screen; it carries no extras.
    public static Intent buildIntent(Context context) {
        return new Intent(context, GetBearCoinActivity.class);
    }

    @Override
    public void setStatusBar(View view) {
        // Makes the status bar translucent with alpha 0 over the given view and sets light mode.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, view);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void Skip() {
    }

    @Override
    public void refresh() {
        viewErrorView.setVisibility(View.GONE);
        LoadingUtils.getInstance().showLoading(this);
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHeaderAdapter != null) {
            mHeaderAdapter.destoryHeaderView();
        }
        if (mGosignDisposable != null) {
            mGosignDisposable.dispose();
            mGosignDisposable = null;
        }
        if (mBearChangeDisposable != null) {
            mBearChangeDisposable.dispose();
            mBearChangeDisposable = null;
        }
    }
}
