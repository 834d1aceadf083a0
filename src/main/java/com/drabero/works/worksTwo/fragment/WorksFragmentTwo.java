/*
 * Shows a banner carousel above four paged list tabs, inside a collapsing app bar with
 * pull-to-refresh. The tab bar drives the pager and decides which list reloads, and
 * pull-to-refresh reloads the list of the current tab. Banner data comes from the presenter and
 * arrives in getBannerSuccess or getBannerFail, which switch between the content and an error
 * view. Two RxBus events are handled: one reloads the current tab and one ends the refresh
 * animation. onResume reconciles login changes: it opens a banner link tapped while logged out,
 * and it clears and reloads the lists after an account switch or logout.
 */
package com.drabero.works.worksTwo.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.commonlib.widget.FragmentAdapter;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyHeaderView;
import com.drabero.component.base.BaseApp;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.bean.WorksBannerBean;
import com.drabero.works.mvp.manager.WorksFragmentMvpManager;
import com.drabero.works.mvp.presenter.IWorksPresenter;
import com.drabero.works.presenter.WorksPresenter;
import com.drabero.works.widget.StateChangedAppBarLayout;
import com.drabero.works.widget.UnscrollableViewPager;
import com.drabero.works.worksTwo.widget.WorksListTabbarTwo;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.api.apiUtils.SobotApp;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds this view to WorksPresenter; getBannerSuccess and getBannerFail, marked MVP_Itr, are the
 * success and failure handlers for the banner request.
 */
@MVP_V(key = "WorksFragmentTwo", packaged = "com.drabero.works.mvp", presenters = WorksPresenter.class)
public class WorksFragmentTwo extends BaseFragment implements EmptyLottieView.ClickRefresh {
    private WorksListTabbarTwo tabbar;
    private UnscrollableViewPager viewpager;
    /**
     * Four list fragments whose index equals both their "type" argument and their tab position, so
     * every index-based refresh below relies on this order.
     */
    private List<BaseListFragment> mFragmentsList;
    /**
     * Id of the user at the last check, with "" meaning logged out; checkUserStatus compares it
     * with the current user to detect a switch or a logout.
     */
    private String userId = "";
    private StateChangedAppBarLayout appbarlayout;
    private SmartRefreshLayout mSmartRefreshLayout;

    private EmptyLottieView view_error_view;
    private IWorksPresenter mPresenter;
    private XBanner banner;
    private List<WorksBannerBean> mBannerData;
    private ImageView iv_sitmeap;
    private Disposable mUpdateDataDispo;
    private Disposable mRefreshFinishedDispo;
    /**
     * Link of a banner tapped while logged out; checkUserStatus opens it after login and then
     * resets it to "".
     */
    private String mBannerActionString = "";

    //记录WorksFragmentTwo当前所在的显示的某个list的position
    private int currSelectedPosition;

    //定位相关
    private double mLongitude, mLatitude;
    /**
     * Read from MMKV key "WORKSLISTID" only while logged in, otherwise it keeps its last value; it
     * is then passed to confirmZan of the first list's adapter.
     */
    private String myuserId;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_workstwo;
    }

    @Override
    public void initView() {
        userId = UserManager.getInstance().getUserEntity().getId();

        appbarlayout = mRootView.findViewById(R.id.appbarlayout);
        // This listener is registered before tabbar is assigned on the next lines, hence the null
        // check.
        appbarlayout.setOnStateChangedListener((state) -> {
            if (tabbar != null) {
                tabbar.notifyTextSize(state);
            }
        });
        tabbar = mRootView.findViewById(R.id.tabbar);

        viewpager = mRootView.findViewById(R.id.viewpager);
        viewpager.setOffscreenPageLimit(1);
        // Must run before the adapter is built, because FragmentAdapter receives mFragmentsList.
        createFragments();
        // Passes an empty title list, since the labels are drawn by the custom tab bar.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getChildFragmentManager(), mFragmentsList, new ArrayList<>());
        viewpager.setAdapter(pagerAdapter);
        banner = mRootView.findViewById(R.id.banner);
        iv_sitmeap = mRootView.findViewById(R.id.iv_sitmeap);


        tabbar.setOnActionListener(new WorksListTabbarTwo.ActionListener() {

            @Override
            public void onTabChanged(int position) {
                if (viewpager != null) {
                    viewpager.setCurrentItem(position);
                }
                currSelectedPosition = position;
                // Every tab change also reloads list 0, whatever the target; switching to tab 2
                // shows page 2 and refreshes list 0.
                refreshTab0OrNot();
            }

            @Override
            public void onTab1Clicked() {
                // Tab 1 clicks reload only the second list (index 1).
                checkAndSetLocation();
            }

            @Override
            public void onTab2Clicked() {
                refreshTab2OrNot();
            }

            @Override
            public void onTab3Clicked() {
                refreshTab3OrNot();
            }


        });
        mSmartRefreshLayout = mRootView.findViewById(R.id.srl_works_list);
        mSmartRefreshLayout.setRefreshHeader(new MyHeaderView(getContext()));
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setEnableRefresh(true);
        // Only pull-down is enabled here; the REFRESH_FINISHED handler still ends both states.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // mPresenter is still null at this point, so the banner fetch inside ubdateTab is skipped;
        // the fetch at the later getBannerData call is the one that runs.
        ubdateTab();


        view_error_view = mRootView.findViewById(R.id.view_error_view);

        // The presenter must exist before getBannerData, which silently does nothing while it is
        // null.
        mPresenter = WorksFragmentMvpManager.createWorksPresenterDelegate(this);
        getBannerData();
        view_error_view.setClickRefresh(this);
        initDoubleClickToRefresh();
        // The header animation ends when a REFRESH_FINISHED event arrives or when getBannerFail
        // runs.
        mSmartRefreshLayout.setOnRefreshListener(layout -> {

            // Positions 0 to 2 and position 3 both reload the list at that index; any other value
            // does nothing.
            if (currSelectedPosition < 3) {//如果在0-2tab,则刷新对应的某个list
                WorksListFragment fragment = (WorksListFragment) mFragmentsList.get(currSelectedPosition);
                fragment.refreshData();
            } else if (currSelectedPosition == 3) {
                mFragmentsList.get(3).refreshData();
            }


        });

    }

    private void refreshTab3OrNot() {
        if (mFragmentsList != null && mFragmentsList.size() >= 3) {
            mFragmentsList.get(3).refreshData();
        }
    }

    /**
     * Reloads the selected tab's list, scrolls it to the top, expands the app bar, and then
     * refetches the banner.
     */
    private void ubdateTab() {
        if (mFragmentsList != null && tabbar != null && mFragmentsList.get(tabbar.getTabCurrentPosition()) != null) {
            mFragmentsList.get(tabbar.getTabCurrentPosition()).refreshData();
            mFragmentsList.get(tabbar.getTabCurrentPosition()).getRecyclerViewToTop();
            appbarlayout.setExpanded(true);
        }
        getBannerData();
    }

    /**
     * 双击刷新方法
     */
    private void initDoubleClickToRefresh() {
        // The event is delivered on the main thread, and its string payload is ignored.
        mUpdateDataDispo = RxBus.getDefault().register("double_click_to_refresh", String.class, AndroidSchedulers.mainThread()).subscribe(str -> {
            ubdateTab();
        });
    }

    /**
     * 获取轮播图
     */
    private void getBannerData() {
        if (mPresenter != null) {
            mPresenter.getBannerData();
        }
    }

    private void createFragments() {
        mFragmentsList = new ArrayList<>();
        // Creates types 0, 1, 2 and 3 in order, matching the tab positions.
        for (int i = 0; i < 4; i++) {
            WorksListFragment fragment = new WorksListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            mFragmentsList.add(fragment);
        }
    }


    /**
     * Rebinds the carousel to mBannerData each time it is called, loading each image with Glide
     * using a placeholder, an error image and a dp_8 corner radius.
     */
    private void initBanner() {
        banner.setPageTransformer(Transformer.Default); //设置页面切换效果
        banner.setBannerData(R.layout.item_works_banner, mBannerData);
        banner.loadImage((banner, model, view, position) -> {
            WorksBannerBean banner1 = (WorksBannerBean) model;
            Glide.with(getContext())
                    .load(banner1.resourceUrl)
                    .placeholder(R.mipmap.public_icon_banner)
                    .error(R.mipmap.public_icon_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCorners(getContext().getResources().getDimensionPixelSize(R.dimen.dp_8))) //设置圆角
                    .into((ImageView) view);

        });
        banner.setOnItemClickListener((banner, model, view, position) -> {
            // Logged-out users are sent to login and the link is kept, so that the next onResume
            // after a successful login can open it.
            if (!UserManager.getInstance().isLogin()) {
                mBannerActionString = mBannerData.get(position).otherUrl;
                ARouter.getInstance()
                        .build("/main/LoginActivity")
                        .navigation(BaseApp.getApplication());
                return;
            }
            // Logged-in users open the link directly in the web view, tagged with this page as the
            // source.
            ARouter.getInstance()
                    .build("/hybird/WebViewActivity")
                    .withString(RouteKeys.URL.name(), mBannerData.get(position).otherUrl)
                    .withString(RouteKeys.FROMPAGE.name(), "WorksFragmentTwo")
                    .navigation();
        });
    }

    @Override
    public void initData() {
        // Ends both the refresh and load-more states for any payload, on the main thread.
        mRefreshFinishedDispo = RxBus.getDefault().register("REFRESH_FINISHED", Object.class, AndroidSchedulers.mainThread()).subscribe(result -> {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }
        });
    }


    @MVP_Itr
    public void getBannerSuccess(List<WorksBannerBean> bannerData) {
        // Dismisses the loading dialog that refresh() shows.
        LoadingUtils.getInstance().dissmiss();
        if (view_error_view != null) {
            view_error_view.setVisibility(View.GONE);
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        }
        // The iv_sitmeap image stands in for the carousel when there are no banners.
        if (bannerData == null || bannerData.isEmpty()) {
            iv_sitmeap.setVisibility(View.VISIBLE);
        } else {
            iv_sitmeap.setVisibility(View.GONE);
        }
        mBannerData = bannerData;
        if (banner != null) {
            // Indicator dots are shown only when there is more than one banner.
            banner.setPointsIsVisible(bannerData.size() > 1);
            initBanner();
        }

    }


    @MVP_Itr
    public void getBannerFail(String msg) {
        // Hides the whole list area and ends its refresh, then shows the network-empty view, whose
        // click leads back to refresh().
        LoadingUtils.getInstance().dissmiss();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setVisibility(View.GONE);
            mSmartRefreshLayout.finishRefresh();
        }
        if (view_error_view != null) {
            view_error_view.setVisibility(View.VISIBLE);
            view_error_view.setNetEmpty();
        }


    }

    @Override
    public void refresh() {
        view_error_view.setVisibility(View.GONE);
        LoadingUtils.getInstance().showLoading(getContext());
        if (mFragmentsList != null && tabbar != null && mFragmentsList.get(tabbar.getTabCurrentPosition()) != null) {
            mFragmentsList.get(tabbar.getTabCurrentPosition()).refreshData();
        }
        getBannerData();
    }

    @Override
    public void Skip() {

    }

    //刷新第0个tab对应的list
    private void refreshTab0OrNot() {
        if (mFragmentsList != null && mFragmentsList.size() >= 3) {
            WorksListFragment fragment = (WorksListFragment) mFragmentsList.get(0);
            fragment.refreshData();
        }
    }

    //刷新第2个tab对应的list
    private void refreshTab2OrNot() {
        if (mFragmentsList != null && mFragmentsList.size() >= 3) {
            WorksListFragment fragment = (WorksListFragment) mFragmentsList.get(2);
            fragment.refreshData();
        }
    }

    private void checkAndSetLocation() {
        if (mFragmentsList != null) {
            WorksListFragment fragment = (WorksListFragment) mFragmentsList.get(1);
            fragment.refreshData();
        }
    }

    /**
     * Among the enabled providers, keeps the fix with the smallest accuracy radius; for example
     * gps at 20 m beats network at 500 m. It returns null when no provider has a fix.
     */
    private Location getLastKnownLocation() {
        LocationManager locService = (LocationManager) SobotApp.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> prodiverList = locService.getProviders(true);
        Location location = null;

        for (String s : prodiverList) {
            Location l = locService.getLastKnownLocation(s);
            if (null == l) {
                continue;
            }
            if (null == location || l.getAccuracy() < location.getAccuracy()) {
                location = l;
            }
        }
        return location;
    }

    private void checkUserStatus() {
        // Replays a banner link stored while logged out, once the user is logged in.
        if (!"".equals(mBannerActionString) && UserManager.getInstance().isLogin()) {
            ARouter.getInstance()
                    .build("/hybird/WebViewActivity")
                    .withString(RouteKeys.URL.name(), mBannerActionString)
                    .withString(RouteKeys.FROMPAGE.name(), "WorksFragmentTwo")
                    .navigation();
            mBannerActionString = "";
        }
        // Passes myuserId to the first list's adapter through confirmZan whenever that adapter
        // exists.
        if (mFragmentsList != null && !mFragmentsList.isEmpty() && mFragmentsList.get(0).getAdapter() != null) {
            if (UserManager.getInstance().isLogin()) {
                myuserId = MMKVUtil.getInstance().getString("WORKSLISTID");
            }
            mFragmentsList.get(0).getAdapter().confirmZan(myuserId);
        }
        // A different logged-in user empties every adapter, reloads every list and refetches the
        // banner.
        if (UserManager.getInstance().isLogin() && !userId.equals(UserManager.getInstance().getUserEntity().getId())) {//登录了,切换用户
            userId = UserManager.getInstance().getUserEntity().getId();
            if (tabbar != null && mFragmentsList != null && !mFragmentsList.isEmpty()) {
                for (int i = 0; i < mFragmentsList.size(); i++) {
                    if (mFragmentsList.get(i).getAdapter() != null) {
                        mFragmentsList.get(i).getAdapter().mDataList = new ArrayList<>();
                        mFragmentsList.get(i).getAdapter().notifyDataSetChanged();
                        mFragmentsList.get(i).refreshData();
                    }
                }
            }
            getBannerData();
        } else if (!UserManager.getInstance().isLogin() && tabbar != null) {
            if (!userId.equals("")) {
                userId = "";
                tabbar.setCurrentTab(0);

                if (mFragmentsList != null && !mFragmentsList.isEmpty()) {
                    for (int i = 0; i < mFragmentsList.size(); i++) {
                        if (mFragmentsList.get(i).getAdapter() != null) {
                            mFragmentsList.get(i).getAdapter().mDataList = new ArrayList<>();
                            mFragmentsList.get(i).getAdapter().notifyDataSetChanged();
                        }
                    }
                    mFragmentsList.get(0).refreshData();
                }
            }
        } else if (tabbar != null && tabbar.mNeedAction != -1) {
            if (mFragmentsList != null && mFragmentsList.size() >= 3) {
                mFragmentsList.get(tabbar.mNeedAction).refreshData();
            }
            tabbar.setCurrentTab(tabbar.mNeedAction);
            tabbar.mNeedAction = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // Autoplay runs only while the fragment is resumed and is stopped again in onPause.
            banner.startAutoPlay();
        }

        checkUserStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the subscriptions registered in initData and initView.
        RxBus.getDefault().unregister(mRefreshFinishedDispo);
        RxBus.getDefault().unregister(mUpdateDataDispo);
    }
}
