package com.drabero.main.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.model.bean.HomeBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.model.bean.CouponBean;
import com.drabero.main.mvp.manager.HomeMvpManager;
import com.drabero.main.mvp.presenter.ICouponPresenter;
import com.drabero.main.mvp.presenter.IHomePresenter;
import com.drabero.main.presenter.CouponPresenter;
import com.drabero.main.presenter.HomePresenter;
import com.drabero.main.receiver.MsgAReceiver;
import com.drabero.main.ui.app.LeboTipActivity;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.home.adapter.HomeAdapter;
import com.drabero.main.ui.home.adapter.HomeHeadAdapter;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.upgrade.Upgrade;
import com.drabero.main.widget.ActiveDialog;
import com.drabero.main.widget.CouponDialog;
import com.drabero.main.widget.HomeDialog;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@MVP_V(presenters = {HomePresenter.class, CouponPresenter.class}, key = "Home", packaged = "com.drabero.main.mvp")
public class HomeFragment extends BaseFragment implements EmptyLottieView.ClickRefresh {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_top_menus)
    RelativeLayout mRlTopMenu;

    private HomeAdapter mAdapter;

    private HomeHeadAdapter mHeadAdapter;

    @BindView(R.id.tv_online_tip)
    TextView tvOnlineTip;

    @BindView(R.id.tv_online_service)
    TextView tvOnlineService;

    @BindView(R.id.tv_online_tip_)
    TextView tv_online_tip_;

    @BindView(R.id.tv_online_service_)
    TextView tv_online_service_;

    @BindView(R.id.tv_go_to_class)
    TextView tvGoToClass;

    @BindView(R.id.tv_scan)
    TextView tvScan;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;


    @BindView(R.id.iv_lebotv)
    ImageView ivLebo;


    @BindView(R.id.empty_view)
    EmptyLottieView mEmptyView;

    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;

    private int mDefaultDistance = 0;

    private int number = 0;


    private IHomePresenter mPresenter;

    private ICouponPresenter mICouponPresenter;


    private HomeBean mHomeBean;

    private Disposable mDisposable;

    private Disposable mDisposableLogin;

    @Override
    public int getLayoutID() {
        return R.layout.main_fragment_home;
    }

    private Disposable mLogoutDispo;

    @Override
    public void initData() {

    }


    private Disposable mDeleteAccountDispo;

    private String apkPath;

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        apkPath = Environment.getExternalStorageDirectory() + "/Download/1.0.1.apk";
        mPresenter = HomeMvpManager.createHomePresenterDelegate(this);
        mICouponPresenter = HomeMvpManager.createCouponPresenterDelegate(this);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same background resource. The bar starts fully transparent.
        appBarLayout.getBackground().mutate().setAlpha(0);
        mAdapter = new HomeAdapter(getActivity(), new ArrayList<>());
        mHeadAdapter = new HomeHeadAdapter(getActivity(), mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(manager);
        //解决换项刷新闪烁问题
        RecyclerView.ItemAnimator itemAnimator = recycleView.getItemAnimator();
        // The cast assumes the animator is a SimpleItemAnimator, as the default one is; another
        // type would throw here.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(mHeadAdapter);
        initLinstener();
        initBus();
        requestCoupon();
        mEmptyView.setClickRefresh(this);
        //初始隐藏消息未读数量
        tvOnlineTip.setVisibility(View.GONE);
        if (UserManager.getInstance().isLogin()) {
            mPresenter.requestDeleteAccount();
        }
    }

    public void noticeMessageNumber(int num) {
        // Kept in a field so the scroll-driven badge in isShowTvOnline also uses the latest count.
        number = num;
        setTvOnlineTipDatas(number);
    }

    @Override
    public void initEvent() {
        registerAReceive();
    }

    private void initLinstener() {
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Signed running total of vertical scroll: scrolling back up subtracts, so it
                // returns towards 0 at the top of the list. It is never reset when data is
                // reloaded.
                mDefaultDistance += dy;
                isShowTvOnline();
                setToolbatStatus(Math.abs(mDefaultDistance / 2));
            }
        });

        mAdapter.setOnItemClickListener(((view, holder, item, position) -> {
            HomeBean.ProductsBean bean = ((HomeBean.ProductsBean) item);
            Router.getInstance().handleWebUrl(getActivity(), "课程", bean.getUrl());
        }));

        mHeadAdapter.setBannerClickLinstener(new HomeHeadAdapter.BannerClickLinstener() {
            @Override
            public void onBannerClick(HomeBean.BannersBean bean) {
                if (mPresenter != null)
                    mPresenter.adClickReport(bean.getId(), "1");
            }

            @Override
            public void onAdClick(HomeBean.AdvertisesBean adverties) {
                if (mPresenter != null)
                    mPresenter.adClickReport(adverties.getId(), "1");
            }
        });
    }

    private void isShowTvOnline() {
        // The top badge appears only after scrolling more than 30 px down with unread messages.
        // Counts above 99 are shown as "99+".
        if (mDefaultDistance > 30 && number > 0) {
            tvOnlineTip.setVisibility(View.VISIBLE);
            String numberStr = number > 99 ? "99+" : String.valueOf(number);
            tvOnlineTip.setText(numberStr);
        } else {
            tvOnlineTip.setVisibility(View.GONE);
        }

    }

    public void requestCoupon() {
        mICouponPresenter.requestCreateCoupon(UserManager.getInstance().getUserEntity().getId(), AppUtils.getDeviceId(getActivity()));
    }

    private void initBus() {
        // After login the home data is refetched for the user and the coupon check is repeated.
        mDisposableLogin = RxBus.getDefault().register("loginSuccess", Boolean.class).subscribe(aBoolean -> {
            mPresenter.requestNetwork(String.valueOf(UserManager.getInstance().getUserEntity().getId()));
            requestCoupon();
        });

        mLogoutDispo = RxBus.getDefault().register("logout", Boolean.class, AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (mPresenter != null) {
                // An empty id requests the guest variant of the home data, as initDataByCache does
                // when nobody is logged in.
                mPresenter.requestNetwork("");
            }
        });
        mDeleteAccountDispo = RxBus.getDefault().register("DELETEACCOUNT", Boolean.class, AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            // The dialog appears only while this fragment is visible and the stored DELETEACCOUNT
            // flag is set. Either button clears the flag. If neither is tapped, the flag stays and
            // a later event shows the dialog again.
            if (isVisible() && MMKVUtil.getInstance().getBoolean("DELETEACCOUNT")) {
                if (UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().logout();
                }
                CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(getActivity());
                builder.setDescription("您好，您的账号已被注销。\n如有疑问，请联系管理员");
                builder.setTitle("账号注销提醒");
                builder.setLeftText("取消").setLeftTextColor(R.color.color999999).setLeftClickListener(v -> MMKVUtil.getInstance().removeKey("DELETEACCOUNT")).setRightText("联系客服").setRightTextColor(R.color.public_c_ff9c00).setRightClickListener(v -> {
                    MMKVUtil.getInstance().removeKey("DELETEACCOUNT");
                    RouterUtil.skipCallPhone(getActivity(), getString(R.string.main_custom_service_telephone));
                });
                builder.build().showDialog();
            }
        });
    }


    private void initDataByCache() {
        // The cache is read on the io thread, but flatMap and the subscriber run on the main
        // thread after observeOn, so they may touch views. Cached data is drawn first and the
        // network request follows. Only when the cache is empty and there is no network does
        // flatMap return an empty Observable, which skips the subscriber and so makes no request.
        // This runs on every onResume.
        mDisposable = Observable.create((ObservableOnSubscribe<List<HomeBean>>) emitter -> emitter.onNext(GreenDaoManager.getInstance().getDaoSession().getHomeBeanDao().loadAll())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap((Function<List<HomeBean>, ObservableSource<Boolean>>) list -> {
            boolean isempty = list == null || list.isEmpty();
            if (isempty && !NetWorkUtil.isNetworkAvailable(getActivity())) {
                setEmptyView();
                return Observable.empty();
            }
            if (!isempty) {
                mHomeBean = list.get(0);
                onDataRead(mHomeBean);
            }
            return Observable.just(isempty);
        }).subscribe(aBoolean -> {
            if (UserManager.getInstance().isLogin()) {
                mPresenter.requestNetwork(String.valueOf(UserManager.getInstance().getUserEntity().getId()));
            } else {
                mPresenter.requestNetwork("");
            }
        }, Throwable::printStackTrace);
    }

    @MVP_Itr
    public void requestNetworkSuccess(HomeBean data) {
        onDataRead(data);
    }

    @MVP_Itr
    public void requestNetworkFaild(String error) {
        // mHomeBean is only set from the local cache. Without cached data the empty view replaces
        // the content; otherwise the shown data stays and only a non-empty error is toasted.
        if (mHomeBean == null) {
            setEmptyView();
            return;
        }
        if (!TextUtils.isEmpty(error)) {
            MyToast.getInstance().showShortToast(getActivity(), error);
        }

    }

    @MVP_Itr
    public void requestCouponSuccess(CouponBean couponBean) {
        // Dispatches on the coupon type; other types are ignored. ACTIVATED is reported only if
        // the dialog actually ended up showing.
        if (couponBean != null && getActivity() != null) {
            if ("UPGRADE".equals(couponBean.getType())) {
                mUpgrade = new Upgrade(getActivity(), couponBean, apkPath);
                mUpgrade.show();
                if (mUpgrade.isShowing()) mICouponPresenter.sendCouponStatuToService(couponBean.getId(), "ACTIVATED");
            } else if ("ADD_ADDRESS".equals(couponBean.getType())) {
                HomeDialog dialog = new HomeDialog(getActivity(), couponBean);
                dialog.show();
            } else if ("COUPON".equals(couponBean.getType())) {
                showCouponDialog(couponBean);
            } else if ("PICTURE".equals(couponBean.getType()) && getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (!(mainActivity.getCurrentFragment() instanceof HomeFragment)) return;
                ActiveDialog dialog = new ActiveDialog(mainActivity, couponBean);
                dialog.setClickLinstener(id -> {
                    if (mPresenter != null) {
                        mPresenter.adClickReport(id, "1");
                    }
                    if (mICouponPresenter != null) {
                        mICouponPresenter.sendCouponStatuToService(couponBean.getId(), "CLICKED");
                    }
                });
                dialog.show();
                if (dialog.isShowing()) mICouponPresenter.sendCouponStatuToService(couponBean.getId(), "ACTIVATED");

            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void onDataRead(HomeBean homeBean) {
        rlNormal.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        HomeBean.SpecialCourseBean specialCourse = homeBean.getSpecialCourse();
        // The floating button shows only for a special course with a non-empty icon. Its URL is
        // stored even without an icon, and a click with an empty URL does nothing.
        if (specialCourse != null) {
            String icon = specialCourse.getIcon();
            mFloatingActionButtonUrl = specialCourse.getUrl();
            if (!TextUtils.isEmpty(icon)) {
                mFloatingActionButton.setVisibility(View.VISIBLE);
                Glide.with(this).load(icon).override(272, 274).into(mFloatingActionButton);
            } else {
                mFloatingActionButton.setVisibility(View.GONE);
            }
        } else {
            mFloatingActionButton.setVisibility(View.GONE);
        }
        mHeadAdapter.setHeaderData(homeBean.getBanners(), homeBean.getButtons(), homeBean.getAdvertises());
        mAdapter.setNewData(homeBean.getProducts());
        // The RecyclerView's adapter is mHeadAdapter, built around mAdapter, so the change is
        // signalled through it.
        mHeadAdapter.notifyDataSetChanged();

    }

    private void setEmptyView() {
        rlNormal.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setNetEmpty();
    }


    private int mAppBarBackgroundAlpha;

    @Override
    public void onResume() {
        super.onResume();
        initDataByCache();
        // Reapplies the value last stored by setToolbatStatus when the fragment comes back.
        appBarLayout.getBackground().mutate().setAlpha(mAppBarBackgroundAlpha);
        // Forces the offset callback on every resume, not only when visibility is toggled by a
        // pager.
        setUserVisibleHint(true);
        if (mHeadAdapter != null) {
            mHeadAdapter.onResume();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mBarControlListener != null) {
            mBarControlListener.onNeedOffsetView(appBarLayout);
        }
    }


    private BroadcastReceiver mReceiver;
    private Upgrade mUpgrade;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver comes from initEvent; it and the Rx subscriptions are released here so none
        // outlive the view.
        if (mReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        if (mUpgrade != null) {
            mUpgrade.upgradeFinish();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mDelayDispos != null) {
            mDelayDispos.dispose();
        }
        RxBus.getDefault().unregister(mLogoutDispo, mDisposableLogin, mDeleteAccountDispo);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHeadAdapter != null) {
            mHeadAdapter.onPause();
        }
    }

    @Override
    public void Skip() {

    }

    @OnClick({R.id.tv_online_service, R.id.tv_scan, R.id.iv_lebotv, R.id.tv_go_to_class, R.id.tv_online_service_, R.id.tv_go_to_class_, R.id.btn_floating})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_online_service || id == R.id.tv_online_service_) {
            // The message center requires login; guests go to the login screen instead.
            if (!UserManager.getInstance().isLogin()) {
                startActivity(LoginActivity.buildIntent(getActivity()));
            } else {//消息中心
                com.drabero.main.util.RouterUtil.skipMessageCenter(getActivity());
            }
        } else if (id == R.id.tv_scan) {
            com.drabero.main.util.RouterUtil.skipUnityPage(getActivity());
        } else if (id == R.id.iv_lebotv) {
            //乐播科技
            if (getActivity() != null) {
                getActivity().startActivity(LeboTipActivity.buildIntent(getActivity()));
            }
        } else if (id == R.id.tv_go_to_class || id == R.id.tv_go_to_class_) {
            Router.getInstance().handleWebUrl(getActivity(), URLConstants.HOW_STUDY_URL);
        } else if (id == R.id.btn_floating) {
            if (!TextUtils.isEmpty(mFloatingActionButtonUrl)) {
                RouterUtil.parseUrlAndJump(getActivity(), mFloatingActionButtonUrl);
            }
        }

    }


    private void showCouponDialog(CouponBean bean) {
        if (getActivity() == null || bean == null) return;
        // Coupons with status UNINFORMED never get a dialog.
        if ("UNINFORMED".equals(bean.getStatus())) return;
        CouponDialog dialog = new CouponDialog(getActivity(), bean);
        dialog.show();
        dialog.setClickListener(new CouponDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // A guest is sent to login and the dialog closes a second later rather than at
                // once.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(LoginActivity.buildIntent(getActivity()));
                    delayDimiss(dialog);
                    return;
                }
                mICouponPresenter.sendCouponStatuToService(bean.getId(), "CLICKED");
                Router.getInstance().handleWebUrl(getActivity(), bean.getClickUrl());
                delayDimiss(dialog);
            }

            @Override
            public void onActivated() {
                mICouponPresenter.sendCouponStatuToService(bean.getId(), "ACTIVATED");

            }

            @Override
            public void outsideClick() {
                mICouponPresenter.sendCouponStatuToService(bean.getId(), "CLOSED");
                dialog.dismiss();
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setToolbatStatus(int absDistance) {
        mAppBarBackgroundAlpha = absDistance;
        // fade the top bar according to the scrolled distance
        float v = absDistance / 100f;
        float textTopCache = 0.5f - v;
        float sizeTopRate = v == 0.5f ? 1.0f : v;
        if (textTopCache < 0.5f) {
            mRlTopMenu.setAlpha(textTopCache);
        } else {
            mRlTopMenu.setAlpha(1.0f);
        }

        tvTitle.setAlpha(sizeTopRate);
        tvScan.setAlpha(sizeTopRate);
        tvGoToClass.setAlpha(sizeTopRate);
        ivLebo.setAlpha(sizeTopRate);

        // The int cast truncates, so the background alpha is 0 for every absDistance below 100 and
        // 1 from 100 to 199.
        appBarLayout.getBackground().mutate().setAlpha((int) sizeTopRate);
    }


    @BindView(R.id.btn_floating)
    ImageView mFloatingActionButton;

    private String mFloatingActionButtonUrl;


    private Disposable mDelayDispos;

    private void delayDimiss(CouponDialog dialog) {
        // Each call replaces mDelayDispos, so only the most recent timer is disposed in
        // onDestroyView.
        mDelayDispos = Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> dialog.dismiss());
    }

    @Override
    public void refresh() {
        // Retries from the empty view using the current user's id.
        mEmptyView.setVisibility(View.GONE);
        mPresenter.requestNetwork(UserManager.getInstance().getUserEntity().getId());
    }

    private void registerAReceive() {
        mReceiver = new MsgAReceiver();
        IntentFilter filter = new IntentFilter();
        // 指定BroadcastReceiver监听的Action
        filter.addAction("com.drabero.artaiclass.permissions.my_broadcast");
        // 注册BroadcastReceiver
        if (getActivity() != null) getActivity().registerReceiver(mReceiver, filter, "com.drabero.artaiclass.permissions.MY_BROADCAST", null);
    }


    // This second badge ignores scrolling and shows whenever number is positive, with the same 99+
    // cap.
    public void setTvOnlineTipDatas(int number) {
        if (number > 0) {
            tv_online_tip_.setVisibility(View.VISIBLE);
            String numberStr = number > 99 ? "99+" : String.valueOf(number);
            tv_online_tip_.setText(numberStr);
        } else {
            tv_online_tip_.setVisibility(View.GONE);
        }

    }

}
