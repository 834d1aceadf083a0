/*
 * Shop screen: a RecyclerView whose header adapter wraps the main list adapter, under an app bar
 * whose background and title fade in as the list scrolls. getData asks the presenter for the coin
 * data of the current user, and the presenter answers through the @MVP_Itr callbacks for banner,
 * account, sign-in info, task and product lists, adverts, success and error. A sign tap in the
 * header goes through OnHeaderClickListener to completesign, and onSignSuccess then shows a dialog
 * listing the coins earned. Balance changes also arrive through an RxBus subscription made in
 * initEvent. onResume and onHiddenChanged refetch and resume the header adapter, and onDestroy
 * disposes the subscriptions.
 */
package com.drabero.main.ui.shop.fragment;

import android.content.Intent;
import android.os.Build;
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
import com.drabero.commonlib.errohandler.Log;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.event.BearEvent;
import com.drabero.component.event.RxEvent;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.AdvertisesBean;
import com.drabero.main.model.bean.GetBearBiBean;
import com.drabero.main.model.bean.InviteAdsBean;
import com.drabero.main.model.bean.ShopTypeBean;
import com.drabero.main.mvp.manager.ShopMvpManager;
import com.drabero.main.mvp.presenter.IShopPresenter;
import com.drabero.main.presenter.ShopPresenter;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.shop.adapter.GetBearCoinHeaderAdapter;
import com.drabero.main.ui.shop.adapter.GetBearCoinMainAdapter;
import com.drabero.main.widget.BannerDialog;
import com.drabero.modulehybird.util.RouterUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/*
 * 商城
 */
@MVP_V(key = "Shop", packaged = "com.drabero.main.mvp", presenters = ShopPresenter.class)
public class ShopFragment extends BaseFragment implements EmptyLottieView.ClickRefresh {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_gold_coin)
    TextView tvGoldCoin;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.rv_content)
    RecyclerView rvContent;
    @BindView(R2.id.view_error_view)
    EmptyLottieView viewErrorView;
    private GetBearCoinHeaderAdapter mHeaderAdapter;
    private GetBearCoinMainAdapter mAdapter;
    private IShopPresenter mPresenter;
    private Disposable mGosignDisposable;

    //小熊币
    private int balance;

    /**
     * Set when the header reports a sign tap and handed to the sign dialog.
     */
    private boolean mIsSigned;

    /**
     * Running sum of vertical scroll offsets in pixels, rising when scrolling down and falling
     * when scrolling up.
     */
    private int mDefaultDistance = 0;
    private Disposable mBearChangeDisposable;
    /**
     * Last app bar background alpha in the range 0 to 255, applied again in onResume.
     */
    private int mAppBarBackgroundAlpha;
    /**
     * Image and link of the first banner; both stay null until a banner with an image arrives, and
     * the sign dialog receives them as they are.
     */
    private String urlImage;
    private String h5Url;
    /**
     * Reused for every sign dialog: cleared and refilled with one label per coin earned.
     */
    private ArrayList<String> numsList = new ArrayList<>();


    @Override
    public int getLayoutID() {
        return R.layout.main_fragment_shop;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Only events whose getPickedType is true update the header balance; the subscription
        // lives until onDestroy.
        mBearChangeDisposable = RxBus.getDefault().register(RxEvent.BEARBICHANGEEVENT, BearEvent.class).subscribe(bearEvent -> {
            if (bearEvent != null && bearEvent.getPickedType() && mHeaderAdapter != null){
                mHeaderAdapter.setBearBi(bearEvent.getBalance());
            }
        });
    }

    @Override
    public void initView() {
        mPresenter = ShopMvpManager.createShopPresenterDelegate(this);
        // mutate keeps the alpha change from reaching other views that share the same background
        // drawable; title and coin text start fully transparent.
        appBarLayout.getBackground().mutate().setAlpha(0);
        tvTitle.setAlpha(0);
        tvGoldCoin.setAlpha(0);
        mAdapter = new GetBearCoinMainAdapter(getActivity(), new ArrayList<>());
        // The header adapter gets the main adapter, while list data is later set on mAdapter
        // through setNewData.
        mHeaderAdapter = new GetBearCoinHeaderAdapter(getActivity(), mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mHeaderAdapter);
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 100 px and then 60 px gives 160 and a distance of 80,
                // and scrolling back up lowers it again.
                mDefaultDistance += dy;
                int distance = Math.abs(mDefaultDistance / 2);
                //设置TitleBar状态
                setToolbatStatus(distance);
            }
        });
        mHeaderAdapter.signAdapterSetting();
        mHeaderAdapter.setOnHeaderListener(new OnHeaderClickListener());
        mHeaderAdapter.onResume();
        viewErrorView.setClickRefresh(this);
        // The dialog stays until onSuccess or onError dismisses it.
        LoadingUtils.getInstance().showLoading(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        appBarLayout.getBackground().mutate().setAlpha(mAppBarBackgroundAlpha);
        // The adapter is null until initView has run, so this waits for the view setup before
        // fetching.
        if (mHeaderAdapter != null) {
            getData();
            mHeaderAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mHeaderAdapter != null)
            mHeaderAdapter.onPause();
        super.onPause();
    }

    private void getData() {
        LoginBean.UserBean userBean = UserManager.getInstance().getUserEntity();
        // With no user the request is sent with an empty id rather than skipped.
        mPresenter.getBearBiData(userBean != null ? userBean.getId() : "");
    }

    @MVP_Itr
    public void onBannerSuccess(List<InviteAdsBean> list) {
        // Only the first banner is used, and only when its image is non-empty; otherwise earlier
        // values are kept.
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(list.get(0).getImage())) {
                urlImage = list.get(0).getImage();
                h5Url = list.get(0).getUrl();
                mHeaderAdapter.setImage(urlImage);
                mHeaderAdapter.setH5Url(h5Url);
            }
        }
    }

    /**
     * 账户
     */
    @MVP_Itr
    public void onAccountSuccess(AccountBean accountBean) {
        // Refreshes both the app bar coin text and the header, passing true as the header flag and
        // re-running the sign setup.
        balance = accountBean.getBalance();
        tvGoldCoin.setText(String.valueOf(balance));
        if (mHeaderAdapter != null) {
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
    public void onTaskListSuccess(List<ShopTypeBean> list) {
        if (list != null && mAdapter != null) {
            // The presenter sorts the list before it replaces the adapter data.
            mAdapter.setNewData(mPresenter.sortShopData(list));
        }
    }

    @MVP_Itr
    public void onProductList(List<ShopTypeBean> list) {
        if (list != null && mAdapter != null) {
            mAdapter.setNewData(mPresenter.sortShopData(list));
            // The whole header adapter is redrawn as well, since it wraps the main list.
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    @MVP_Itr
    public void onSignSuccess(AccountBean accountBean) {
        // Example: a stored balance of 120 and an amount of 5 shows 125, while the balance field
        // stays 120.
        long total = accountBean.getAmount() + balance;
        tvGoldCoin.setText(String.valueOf(total));
        if (mHeaderAdapter != null) {
            if (numsList != null) {
                numsList.clear();
            }
            // One label per coin numbered from 1, so an amount of 3 gives three entries; an amount
            // of 0 leaves the list empty.
            for (int i = 1; i <= accountBean.getAmount(); i++) {
                numsList.add(i + "个小熊币");
            }
            Log.w("xxxxxx","mToadySignBearBiNum=="+accountBean.getAmount());
            BannerDialog dialog = new BannerDialog(getActivity(), urlImage, mIsSigned, h5Url);
            dialog.setData(numsList);
            dialog.showDialog();
            // Passes false as the header flag, where onAccountSuccess passes true, then updates
            // the step sign view.
            mHeaderAdapter.setHeaderData(accountBean, false);
            mHeaderAdapter.updateStepSignView();
        }
    }

    @MVP_Itr
    public void onAdvertisesList(List<AdvertisesBean> advertisesBeanList) {
        if (mHeaderAdapter != null)
            mHeaderAdapter.setAdvertises(advertisesBeanList);
    }

    @MVP_Itr
    public void onSignFinish(String msg) {
        // Empty or null messages produce no toast.
        if (!TextUtils.isEmpty(msg))
            MyToast.getInstance().showShortToast(getActivity(), msg);
    }

    @MVP_Itr
    public void onSuccess() {
        LoadingUtils.getInstance().dissmiss();
        rvContent.setVisibility(View.VISIBLE);
        viewErrorView.setVisibility(View.GONE);
    }

    @MVP_Itr
    public void onError() {
        LoadingUtils.getInstance().dissmiss();
        if (rvContent != null)
            rvContent.setVisibility(View.GONE);
        if (viewErrorView != null) {
            viewErrorView.setVisibility(View.VISIBLE);
            viewErrorView.setNetEmpty();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mHeaderAdapter == null) {
            return;
        }
        if (hidden) {
            mHeaderAdapter.onPause();
        } else {
            getData();
            mHeaderAdapter.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls the listener with null only when the fragment becomes visible to the user.
        if (isVisibleToUser) {
            if (mBarControlListener != null) {
                mBarControlListener.onNeedOffsetView(null);
            }
        }
    }


    @OnClick({R2.id.tv_gold_coin,R2.id.tv_net_empty_retry})
    public void onViewClick(View view) {
        // The error view's retry button lands here, as its binding replaces the view's own listener.
        if (view.getId() == R.id.tv_gold_coin) {
            RouterUtil.skipBearBiDetaillActivity(getActivity());
        } else if (view.getId() == R.id.tv_net_empty_retry) {
            refresh();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        // Lets the header adapter release its view work when the fragment view goes away.
        super.onDestroyView();
        if (mHeaderAdapter != null)
            mHeaderAdapter.destoryHeaderView();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setToolbatStatus(int distance) {
        if (distance > 255) {
            distance = 255;
        }
        mAppBarBackgroundAlpha = distance;
        float alpha = distance / 255f;
        if (alpha > 0.17) {
            alpha = 1;
        }
        tvGoldCoin.setAlpha(alpha);
        tvTitle.setAlpha(alpha);
        appBarLayout.getBackground().mutate().setAlpha(distance);
        appBarLayout.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        viewErrorView.setVisibility(View.GONE);
        LoadingUtils.getInstance().showLoading(getActivity());
        getData();
    }

    @Override
    public void Skip() {

    }

    @Override
    public void onDestroy() {
        // Disposing stops RxBus deliveries to this fragment once it is destroyed.
        super.onDestroy();
        if (mGosignDisposable != null) {
            mGosignDisposable.dispose();
            mGosignDisposable = null;
        }
        if (mBearChangeDisposable != null){
            mBearChangeDisposable.dispose();
            mBearChangeDisposable = null;
        }

    }

    /**
     * 签到点击事件
     */
    private class OnHeaderClickListener implements GetBearCoinHeaderAdapter.OnHeaderListener {

        @Override
        public void onSign(boolean isSigned) {
            if (UserManager.getInstance().isLogin()) {
                LoginBean.UserBean userBean = UserManager.getInstance().getUserEntity();
                if (userBean != null) {
                    mIsSigned = isSigned;
                    String userId = String.valueOf(userBean.getId());
                    mPresenter.completesign(userId);
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }
}
