/*
 * Shows a banner carousel above a pager of three WorksListFragment pages and keeps both in step
 * with the login state. initView builds the pages, wires the tab bar to the pager and asks the
 * presenter for banner data. The presenter answers through getBannerSuccess or getBannerFail,
 * which hide the loading dialog and show either the banner or the error view. A banner tap made
 * while logged out, and a pending tab action held by the tab bar, are carried out in onResume once
 * the user is logged in. The error view's refresh reloads both the visible page and the banner.
 */
package com.drabero.works.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.commonlib.widget.FragmentAdapter;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.base.BaseApp;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.user.UserManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.bean.WorksBannerBean;
import com.drabero.works.mvp.manager.WorksFragmentMvpManager;
import com.drabero.works.mvp.presenter.IWorksPresenter;
import com.drabero.works.presenter.WorksPresenter;
import com.drabero.works.widget.StateChangedAppBarLayout;
import com.drabero.works.widget.UnscrollableViewPager;
import com.drabero.works.widget.WorksListTabbar;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The older works tab of the main screen: a banner above three work lists (推荐, 同城, 同龄) that
 * its tab bar switches. getBannerSuccess and getBannerFail are the presenter's callbacks.
 */
@MVP_V(key = "WorksFragment", packaged = "com.drabero.works.mvp", presenters = WorksPresenter.class)
public class WorksFragment extends BaseFragment implements EmptyLottieView.ClickRefresh {

    /**
     * Number of list pages built in initView; a page's index in mFragmentsList is the position
     * onTabChanged passes to the pager.
     */
    private static final int TAB_COUNT = 3;

    private StateChangedAppBarLayout appbarlayout;
    private WorksListTabbar tabbar;
    private UnscrollableViewPager viewpager;
    private XBanner banner;
    private ImageView iv_sitmeap;
    private EmptyLottieView view_error_view;
    /**
     * Holds the pages in tab order so refreshTab can reach a page by position; the adapter is
     * handed its own copy of the list.
     */
    private final List<WorksListFragment> mFragmentsList = new ArrayList<>();
    private List<WorksBannerBean> mBannerData;
    private IWorksPresenter mPresenter;
    /** Link of a banner tapped while logged out, opened once the user is back logged in. */
    private String mBannerActionString = "";

    @Override
    public int getLayoutID() {
        return R.layout.mainw_fragment_works;
    }

    @Override
    public void initView() {
        appbarlayout = mRootView.findViewById(R.id.appbarlayout);
        tabbar = mRootView.findViewById(R.id.tabbar);
        // The tab text size follows the collapse state the app bar layout reports.
        appbarlayout.setOnStateChangedListener(state -> tabbar.notifyTextSize(state));
        viewpager = mRootView.findViewById(R.id.viewpager);
        banner = mRootView.findViewById(R.id.banner);
        iv_sitmeap = mRootView.findViewById(R.id.iv_sitmeap);
        view_error_view = mRootView.findViewById(R.id.view_error_view);

        // Page i gets "type" i, the same index as its tab.
        mFragmentsList.clear();
        for (int i = 0; i < TAB_COUNT; i++) {
            WorksListFragment fragment = new WorksListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            mFragmentsList.add(fragment);
        }
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none is torn
        // down while switching tabs.
        viewpager.setOffscreenPageLimit(TAB_COUNT - 1);
        viewpager.setAdapter(new FragmentAdapter(getChildFragmentManager(), new ArrayList<Fragment>(mFragmentsList), new ArrayList<>()));

        // Taps on tabs 1 and 2 reload that page, and any tab change only moves the pager.
        tabbar.setOnActionListener(new WorksListTabbar.ActionListener() {
            @Override
            public void onTab1Clicked() {
                refreshTab(1);
            }

            @Override
            public void onTab2Clicked() {
                refreshTab(2);
            }

            @Override
            public void onTabChanged(int position) {
                viewpager.setCurrentItem(position);
            }
        });

        view_error_view.setClickRefresh(this);
        mPresenter = WorksFragmentMvpManager.createWorksPresenterDelegate(this);
        // The banner request starts here; only the @MVP_Itr callbacks below react to its result.
        mPresenter.getBannerData();
    }

    @Override
    public void initData() {

    }

    /**
     * Out-of-range positions such as -1 are ignored instead of throwing.
     */
    private void refreshTab(int position) {
        if (position >= 0 && position < mFragmentsList.size()) {
            mFragmentsList.get(position).refreshData();
        }
    }

    private void initBanner() {
        banner.setPageTransformer(Transformer.Default);
        banner.setBannerData(R.layout.mainw_item_works_banner, mBannerData);
        banner.loadImage((xBanner, model, view, position) -> {
            WorksBannerBean bean = (WorksBannerBean) model;
            Glide.with(this)
                    .load(bean.resourceUrl)
                    .placeholder(R.drawable.mainw_bg_works_banner)
                    .error(R.drawable.mainw_bg_works_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
        });
        banner.setOnItemClickListener((xBanner, model, view, position) -> {
            // position indexes mBannerData, the same list that initBanner handed to setBannerData.
            String url = mBannerData.get(position).otherUrl;
            // When logged out, the link is kept and the login screen opened; onResume opens the
            // link after login.
            if (!UserManager.getInstance().isLogin()) {
                mBannerActionString = url;
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            openBannerLink(url);
        });
    }

    private void openBannerLink(String url) {
        ARouter.getInstance()
                .build("/hybird/WebViewActivity")
                .withString(RouteKeys.URL.name(), url)
                .withString(RouteKeys.FROMPAGE.name(), "WorksFragment")
                .navigation();
    }

    @MVP_Itr
    public void getBannerSuccess(List<WorksBannerBean> bannerData) {
        // The loading dialog is dismissed before the null check, so it is closed even when the
        // views are not bound yet.
        LoadingUtils.getInstance().dissmiss();
        if (view_error_view == null) {
            return;
        }
        view_error_view.setVisibility(View.GONE);
        // No banners: the placeholder picture takes the banner's place.
        iv_sitmeap.setVisibility(bannerData.isEmpty() ? View.VISIBLE : View.GONE);
        mBannerData = bannerData;
        // Indicator dots show only for two or more banners; with 0 or 1 there is nothing to page
        // through.
        banner.setPointsIsVisible(bannerData.size() > 1);
        // The banner is set up again on every successful response, so a refresh replaces the old
        // items.
        initBanner();
    }

    @MVP_Itr
    public void getBannerFail(String msg) {
        LoadingUtils.getInstance().dissmiss();
        if (view_error_view != null) {
            view_error_view.setVisibility(View.VISIBLE);
            // Puts the error view into its network-empty state, whose refresh tap lands in
            // refresh().
            view_error_view.setNetEmpty();
        }
    }

    /**
     * Runs on the error view's refresh tap: it hides the error, shows the loading dialog that
     * either banner callback dismisses, and reloads the visible page along with the banner.
     */
    @Override
    public void refresh() {
        view_error_view.setVisibility(View.GONE);
        LoadingUtils.getInstance().showLoading(getContext());
        refreshTab(tabbar.getTabCurrentPosition());
        mPresenter.getBannerData();
    }

    @Override
    public void Skip() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // banner and tabbar stay null until initView has run, hence the checks.
        if (banner != null) {
            banner.startAutoPlay();
        }
        if (UserManager.getInstance().isLogin()) {
            // Back from the login that a banner or the 同城/同龄 tab asked for: finish that action.
            if (!"".equals(mBannerActionString)) {
                openBannerLink(mBannerActionString);
                mBannerActionString = "";
            }
            if (tabbar != null && tabbar.mNeedAction != -1) {
                refreshTab(tabbar.mNeedAction);
                tabbar.setCurrentTab(tabbar.mNeedAction);
                // Resetting to -1 keeps the action from running again on the next resume.
                tabbar.mNeedAction = -1;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            // Auto-play stops while the fragment is paused and restarts in onResume.
            banner.stopAutoPlay();
        }
    }
}
