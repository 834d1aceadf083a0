/*
 * Shows the signed-in student's courses as one sectioned, paged RecyclerView, or shows a
 * placeholder when the user is logged out, has no courses or the load failed. Lifecycle callbacks
 * and the pull-to-refresh listener reset paging and ask the presenter for the first page.
 * Presenter callbacks marked @MVP_Itr merge the response into the shared templist and hand it to
 * MyCourseAdapter; later pages are appended to that same list. RxBus subscriptions react to
 * logout, a scroll-to-top request and account deletion. A pending-works banner is refreshed only
 * while the fragment is resumed, shown and user-visible, and subscriptions, receiver and timer are
 * released in onDestroyView.
 */
package com.drabero.main.ui.mycourse.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.MyHeaderView;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.model.bean.MyCourseBean;
import com.drabero.component.model.bean.MyCourseItemListBean;
import com.drabero.component.receiver.NetworkConnectChangedReceiver;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.MyCourseLoadMoreBean;
import com.drabero.main.model.bean.MyCourseWorksCheckBean;
import com.drabero.main.mvp.manager.MyCourseMvpManager;
import com.drabero.main.mvp.presenter.IMyCoursePresenter;
import com.drabero.main.presenter.MyCoursePresenter;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.mycourse.adapter.MyCourseAdapter;
import com.drabero.main.ui.newclasses.myclasses.activity.CurriculumActivity;
import com.drabero.main.util.AnimationUtils;
import com.drabero.main.widget.CourseGuideDialog;
import com.drabero.main.widget.FristPayToCastDialog;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.drabero.works.myattention.bean.CountsBean;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The annotation ties this view to MyCoursePresenter under the MyCourse key; initView obtains the
 * presenter through MyCourseMvpManager.createMyCoursePresenterDelegate.
 */
@MVP_V(key = "MyCourse", packaged = "com.drabero.main.mvp", presenters = {MyCoursePresenter.class})
public class MyCourseFragment extends BaseFragment implements EmptyLottieView.ClickRefresh {

    @BindView(R2.id.rl_top_menu)
    RelativeLayout mRlTopMenu;
    @BindView(R2.id.title)
    TextView mTvTitle;
    // Placeholder shown in place of the refresh layout for the logged-out and empty states; its
    // texts and image are rewritten for each state.
    @BindView(R2.id.course_default_layout)
    View mCouseDefaultLayout;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.iv_tip)
    ImageView mTipIv;
    // Error view shown when the first page fails for a logged-in user; its click calls back into
    // refresh().
    @BindView(R2.id.btn_net_error)
    EmptyLottieView mErrorView;
    @BindView(R2.id.normal_view)
    RelativeLayout mNormalView;

    @BindView(R2.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R2.id.lottie_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R2.id.tv_not_login)
    TextView tvNotLogin;
    @BindView(R2.id.tv_login_desc)
    TextView tvLoginDesc;

    @BindView(R2.id.tv_course)
    TextView tv_course;
    // Banner for unviewed work comments, filled and shown by getWorksCheckComment.
    @BindView(R2.id.tv_student_check_your_works)
    TextView tv_student_check_your_works;

    // Lesson types that route to the TV show detail page instead of the course detail page.
    private static final String TRIAL_LIVE_TV = "TRIAL_LIVE_TV";
    private static final String SYSTEM_LIVE_TV = "SYSTEM_LIVE_TV";

    @BindView(R2.id.rv)
    RecyclerView recycleView;

    private MyCourseAdapter mMyCourseAdapter;
    // Becomes false once the server reports the last page; onLoadMore then skips the request.
    private boolean isNeedLoadMore = true;
    // Zero-based page index of the latest load-more request. It is reset to 0 on each full reload
    // and rolled back by one when a load-more fails.
    private int currentPage = 0;
    // Adapter position of the last lesson opened, paired with currentCourseId so onActivityResult
    // can update that row.
    private int currentPos = -1;


    private IMyCoursePresenter mPresenter;
    private MyCourseBean mMyCourseBean;
    private CourseGuideDialog mGuideDialog;
    // Backing list given to the adapter, holding section title strings interleaved with course
    // beans. mergeData rebuilds it and requestLoadMoreDataSuccess appends to it, so both must work
    // on this same instance.
    private List<Object> templist = new ArrayList<>();
    private Disposable mLogoutDispo, mUpdateRefresh, mDeleteAccountDispo, mTimerDisposable;
    // Set when the user leaves for the login page from here; the next successful load consumes it
    // to schedule the first-pay dialog.
    private boolean isClickLogin = false;
    private String currentCourseId;
    private String mGuideVideoUrl;
    // Works count from getWorksCountSuccess; it reaches the adapter only on the next setData call.
    private String mWorkCount = "";
    private NetworkConnectChangedReceiver receiver;
    // These three visibility flags are combined by checkStudentWorks, and all three must allow it
    // before the works check is requested.
    private boolean isResume;
    private boolean isHidden;
    private boolean isUserVisibleHint = true;

    @Override
    public int getLayoutID() {
        return R.layout.main_fragment_course;
    }

    @Override
    public void initData() {
    }


    // Running sum of vertical scroll deltas, used to fade the top menu and title.
    private int mDefaultDistance = 0;
    private int mAppBarBackgroundAlpha;

    @Override
    public void initView() {
        // REFRESH_FOOTER_NOTHING is a static field, so this text applies to every ClassicsFooter
        // that reads it, not only the one in this layout.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getActivity().getString(R.string.public_no_moredata);
        mPresenter = MyCourseMvpManager.createMyCoursePresenterDelegate(this);
        // Created only while still null, so the adapter is kept when the view is recreated.
        if (mMyCourseAdapter == null) {
            mMyCourseAdapter = new MyCourseAdapter(getActivity());
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off change animations lets notify-driven row updates, such as the star count
        // from onActivityResult, redraw in place without the cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recycleView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(mMyCourseAdapter);
        MyHeaderView myClassicsHeader = new MyHeaderView(getActivity());
        mRefreshLayout.setRefreshHeader(myClassicsHeader);
        refreshSetting(mRefreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        // init runs after the adapter and refresh layout are set up, because its logged-out path
        // hides the refresh layout. initListener then attaches the scroll, paging and item-click
        // handlers.
        init();
        initListener();
        mErrorView.setClickRefresh(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initEvent() {
        super.initEvent();
        // registerReceiver returns early when a receiver already exists, so a repeated initEvent
        // does not register a second one.
        registerReceiver();
        // Subscriptions deliver on the main thread because each handler touches views; all three
        // disposables are released in onDestroyView.
        mLogoutDispo = RxBus.getDefault().register("logout", Boolean.class, AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                noLoginView();
            }
        });
        mUpdateRefresh = RxBus.getDefault().register("double_click_my_course_refresh", String.class, AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String aBoolean) throws Exception {
                // The scroll-to-top request is ignored unless this fragment is visible.
                if (isVisible() && recycleView != null) {
                    recycleView.smoothScrollToPosition(0);
                }
            }
        });
        mDeleteAccountDispo = RxBus.getDefault().register("DELETEACCOUNT", Boolean.class, AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Both the RxBus event and the persisted DELETEACCOUNT flag are required. Each
                    // dialog button removes the flag so the notice is not raised again.
                    if (isVisible() && MMKVUtil.getInstance().getBoolean("DELETEACCOUNT")) {
                        if (UserManager.getInstance().isLogin()) {
                            UserManager.getInstance().logout();
                        }
                        CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(getActivity());
                        builder.setDescription("您好，您的账号已被注销。\n" + "如有疑问，请联系管理员");
                        builder.setTitle("账号注销提醒");
                        builder.setLeftText("取消").setLeftTextColor(R.color.color999999).setLeftClickListener(view -> {
                            MMKVUtil.getInstance().removeKey("DELETEACCOUNT");
                        }).setRightText("联系客服").setRightTextColor(R.color.public_c_ffcc0000).setRightClickListener(view -> {
                            MMKVUtil.getInstance().removeKey("DELETEACCOUNT");
                            // Besides clearing the flag, the right button dials the
                            // customer-service number from resources.
                            RouterUtil.skipCallPhone(getActivity(), getString(R.string.main_custom_service_telephone));
                        });
                        CommonCenterDialog mDialog = builder.build();
                        mDialog.showDialog();
                    }
                });
    }

    // Logged-out users get the placeholder. For logged-in users, the list itself is loaded later
    // by onResume or onHiddenChanged.
    private void init() {
        if (!UserManager.getInstance().isLogin()) {
            noLoginView();
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    // Switches to the logged-out placeholder. The null checks make it a no-op while any bound view
    // is missing, since it is reached from an RxBus event as well as from lifecycle callbacks.
    private void noLoginView() {
        if (mRefreshLayout == null || mCouseDefaultLayout == null || tvNotLogin == null || tvLoginDesc == null) {
            return;
        }
        mRefreshLayout.setVisibility(View.GONE);
        mCouseDefaultLayout.setVisibility(View.VISIBLE);
        mCouseDefaultLayout.setBackgroundColor(Color.parseColor("#fffaf1e2"));
        lottiePlay(R.raw.main_data_login);
        tvNotLogin.setText(getString(R.string.not_login));
        tvLoginDesc.setText(getString(R.string.login_study));
        mTvTitle.setVisibility(View.INVISIBLE);
        mTipIv.setImageResource(R.mipmap.public_not_login_img);
    }

    private void initListener() {
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDefaultDistance = mDefaultDistance + dy;
                // dy is positive when scrolling down and negative when scrolling up. For example,
                // a running sum of 41 gives 41 / 2 = 20 by integer division, and abs keeps the
                // argument non-negative.
                setToolbatStatus(Math.abs(mDefaultDistance / 2));
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Past the last page no request is made, but the footer is still finished at once;
                // the spinner does not wait for the response.
                if (isNeedLoadMore) {
                    currentPage++;
                    mPresenter.reqeustDataLoadMore(UserManager.getInstance().getUserEntity().getId(), currentPage);
                }
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging at page 0 and re-enables the load-more that a
                // previous last page had turned off. The header closes after a fixed 1000 ms, not
                // when the response arrives.
                currentPage = 0;
                mPresenter.requestData(UserManager.getInstance().getUserEntity().getId());
                mRefreshLayout.finishRefresh(1000);
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.setEnableLoadMore(true);
                isNeedLoadMore = true;
            }
        });
        // Item clicks carry the adapter's item type, which skipCourseDetailPage uses to pick the
        // destination.
        mMyCourseAdapter.setOnItemClick((view, bean, pos, itemType) -> {
            skipCourseDetailPage(view, bean, pos, itemType);
        });
    }

    // Maps the halved scroll distance to alpha values: ratio is distance / 100, and the menu alpha
    // is 0.5 - ratio when that is below 0.5, else 1. At distance 0 the menu is opaque and the
    // title transparent; at 20 the menu gets 0.3 and the title 0.2; at exactly 50 the title ratio
    // is replaced by 1.
    @SuppressLint("Range")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setToolbatStatus(int distance) {
        float ratio = distance / 100f;
        float rationSub = 0.5f - ratio;
        ratio = (ratio == 0.5f ? 1 : ratio);
        if (rationSub < 0.5f) {
            mRlTopMenu.setAlpha(rationSub);
        } else {
            mRlTopMenu.setAlpha(1f);
        }
        mTvTitle.setAlpha(ratio);
    }

    // Rebuilds templist in a fixed order: buy list, future list, today list, then past items. A
    // null bean or null group contributes nothing; for example, three empty group lists plus three
    // past items give four entries (one title and three items).
    private List<Object> mergeData(MyCourseBean bean) {
        templist.clear();
        if (bean != null) {
            MyCourseBean.StudentCourseListGroupBean studentCourseListGroup = bean.getStudentCourseListGroup();
            if (studentCourseListGroup != null){
                // each non-empty group is preceded by its section title
                if (!bean.getStudentCourseListGroup().getBuyList().isEmpty()){
                    templist.add("课程预告");
                    templist.addAll(studentCourseListGroup.getBuyList());
                }
                if (!bean.getStudentCourseListGroup().getFutureList().isEmpty()){
                    templist.add("即将上课");
                    templist.addAll(studentCourseListGroup.getFutureList());
                }
                if (!studentCourseListGroup.getTodayList().isEmpty()){
                    templist.add("今日更新");
                    templist.addAll(studentCourseListGroup.getTodayList());
                }
            }
            // Past items form the last section; pages from load-more are appended after them.
            List<MyCourseItemListBean> studentCourseItemList = bean.getStudentCourseItemList();
            if (studentCourseItemList != null && !studentCourseItemList.isEmpty()){
                templist.add("往日学习");
                templist.addAll(bean.getStudentCourseItemList());
            }
        }
        return templist;
    }

    private void lottiePlay(int rawRes) {
    }


    // An empty merged list shows the buy-course placeholder instead of the list. Otherwise the
    // list is shown, any placeholder animation is cancelled and the adapter gets the rows.
    private void onDataRead(List<Object> list) {
        if (list.isEmpty()) {
            mCouseDefaultLayout.setVisibility(View.VISIBLE);
            mCouseDefaultLayout.setBackgroundColor(Color.parseColor("#fffaf1e2"));
            mRefreshLayout.setVisibility(View.GONE);
            lottiePlay(R.raw.main_data_buy_course);
            tvLoginDesc.setText(getString(R.string.buy_course_tip));
            tvNotLogin.setText(getString(R.string.buy_class));
            mTipIv.setImageResource(R.mipmap.public_total_work_null);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCouseDefaultLayout.setVisibility(View.GONE);
            if (MyCourseFragment.this.mLottieAnimationView != null) {
                MyCourseFragment.this.mLottieAnimationView.cancelAnimation();
            }
            setRecycleViewData(list);
        }
    }

    // Passes the current bean and works count together with the list; setData is the only way the
    // adapter receives new rows in this class.
    private void setRecycleViewData(List<Object> aCurriculumBeans) {
        mMyCourseAdapter.setData(mMyCourseBean, mWorkCount, aCurriculumBeans);
    }

    // When logged in, the placeholder button switches MainActivity to its first tab. Otherwise it
    // opens login and sets isClickLogin so the next successful load can follow up.
    @OnClick({R2.id.tv_not_login, R2.id.tv_course})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_not_login) {
            if (UserManager.getInstance().isLogin()) {
                ((MainActivity) getActivity()).checkFragmentByPosition(0);
            } else {
                startActivity(LoginActivity.buildIntent(getActivity()));
                isClickLogin = true;
            }
        } else if (id == R.id.tv_course) {
            startActivity(CurriculumActivity.buildIntent(getActivity()));
        }
    }

    @Override
    public void Skip() {

    }

    // Runs 1500 ms after a post-login load and clears isClickLogin first. The first-pay dialog
    // appears only when introduceWindow is 1. Status "1" is reported for the preview and "2" when
    // the join button is pressed, each with a matching analytics event.
    public void requestFristPaySuccess() {
        isClickLogin = false;
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        if (mMyCourseBean == null) {
            return;
        }
        if (mMyCourseBean.getIntroduceWindow() == 1) {
            FristPayToCastDialog mFristPayToCastDialog = FristPayToCastDialog.getInstance(mMyCourseBean.getIntroduceJson(),
                    mMyCourseBean.getIntroduceMoney(), mMyCourseBean.getIntroduceUrl());
            mFristPayToCastDialog.show(getFragmentManager(), "fristPayToCastDialog");
            mPresenter.requestJionIntroduce(UserManager.getInstance().getUserEntity().getId(), "1");
            SensorsDataEvent.addPayFiveActivityPreview();
            mFristPayToCastDialog.setClickJoinInterface(() -> {
                mPresenter.requestJionIntroduce(UserManager.getInstance().getUserEntity().getId(), "2");
                SensorsDataEvent.addPayFiveActivityClick();
            });
        }
    }

    // Stores the count only; it reaches the adapter with the next setRecycleViewData.
    @MVP_Itr
    public void getWorksCountSuccess(CountsBean bean) {
        mWorkCount = bean.getWorksCount();
    }

    // First-page success restores the normal view and rebuilds the list. If the user just returned
    // from login, it schedules the first-pay dialog. The guide dialog opens only while its
    // persisted flag is unset, no dialog exists yet, the video URL is non-empty and the fragment
    // is visible. A null bean shows the buy-course placeholder, and both paths then request
    // getAllCourseMould.
    @MVP_Itr
    public void requestMyCourseBeanSuccess(MyCourseBean bean) {
        mNormalView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        if (bean != null) {
            mMyCourseBean = bean;
            List<Object> datas = mergeData(mMyCourseBean);
            onDataRead(datas);
            if (isClickLogin) {
                isClickLogin = false;
                showFristPayFiveSuccess();
            }
            mGuideVideoUrl = bean.getVideoUrl();
            if (!MMKVUtil.getInstance().getBoolean("course_guide_show_tag") && mGuideDialog == null && !TextUtils.isEmpty(mGuideVideoUrl) && !isHidden && isUserVisibleHint) {
                mGuideDialog = new CourseGuideDialog(getActivity(), mGuideVideoUrl);
                mGuideDialog.show();
                MMKVUtil.getInstance().putBoolean("course_guide_show_tag", true);
            }
        } else {
            mCouseDefaultLayout.setVisibility(View.VISIBLE);
            mCouseDefaultLayout.setBackgroundColor(Color.parseColor("#fffaf1e2"));
            mRefreshLayout.setVisibility(View.GONE);
            lottiePlay(R.raw.main_data_buy_course);
            tvLoginDesc.setText(getString(R.string.buy_course_tip));
            tvNotLogin.setText(getString(R.string.buy_class));
            mTipIv.setImageResource(R.mipmap.public_total_work_null);
        }
        if (mPresenter != null) {
            mPresenter.getAllCourseMould();
        }
    }

    // Delays the first-pay check by 1500 ms on the main thread. The disposable is kept so
    // onDestroyView can cancel it.
    private void showFristPayFiveSuccess() {
        mTimerDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    requestFristPaySuccess();
                }, Throwable::printStackTrace);
    }

    // A logged-in user sees the error view, which retries through refresh(); a logged-out user
    // gets the login placeholder.
    @MVP_Itr
    public void requestMyCourseBeanFaild(String msg) {
        if (UserManager.getInstance().isLogin()) {
            mNormalView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setEmptyLottieViewBgColor("#fffaf1e2");
            mErrorView.setPersonNetEmptyStatic(0);
        } else {
            noLoginView();
        }
    }

    // Reloads the first page without touching currentPage or the load-more state.
    @MVP_Itr
    public void requestLoadMyCourse() {
        mPresenter.requestData(UserManager.getInstance().getUserEntity().getId());
    }

    // Appends one page to templist. On the last page, load-more is disabled and a synthetic item
    // with lesson type BOTTOM_VIEW is added as the end marker, so a last page of two items appends
    // three rows. A null content list becomes empty, so an empty last page still appends the
    // marker.
    @MVP_Itr
    public void requestLoadMoreDataSuccess(MyCourseLoadMoreBean bean) {
        if (bean != null) {
            isNeedLoadMore = !bean.isLast();
            List<MyCourseItemListBean> beans = bean.getContent();
            if (beans == null) {
                beans = new ArrayList<>();
            }
            if (bean.isLast()) {
                mRefreshLayout.setEnableLoadMore(false);
                MyCourseItemListBean lastBean = new MyCourseItemListBean();
                lastBean.setLessonType("BOTTOM_VIEW");
                beans.add(lastBean);
            }
            if (beans != null && !beans.isEmpty()) {
                templist.addAll(beans);
                setRecycleViewData(templist);
            }
        }

    }

    // Shows a no-network toast when offline, then rolls currentPage back so the next pull retries
    // the same page. At page 0 there is nothing to roll back.
    @MVP_Itr
    public void requestLoadMoreDataFaild(String msg) {
        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
            MyToast.getInstance().makeTextCenter(getActivity(), Toast.LENGTH_SHORT, "没有网络，请检查网络配置", 1500);
        }
        if (currentPage != 0) {
            currentPage--;
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(false);
            }
        }
    }

    // Reads STAR_COUNT from a successful result. A value of -1 means absent, and only values of
    // zero or more update the row saved by skipCourseDetailPage.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            int starCount = data.getIntExtra("STAR_COUNT", -1);
            if (starCount >= 0) {
                mMyCourseAdapter.notifyDataItemChange(currentCourseId, currentPos, starCount);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A showing guide dialog is switched with runInBackground here and with runInForeground in
        // onResume, rather than being dismissed.
        if (mGuideDialog != null && mGuideDialog.isShowing()) {
            mGuideDialog.runInBackground();
        }
    }

    // Each resume with a logged-in user and a presenter resets paging and the no-more-data footer,
    // then reloads page zero, so returning from another screen refreshes the list. The WeChat
    // result dialog follows while its persisted flag is still set.
    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        if (mGuideDialog != null && mGuideDialog.isShowing()) {
            mGuideDialog.runInForeground();
        }
        // Called after isResume is set, because checkStudentWorks requires that flag.
        checkStudentWorks();
        if (UserManager.getInstance().isLogin()) {
            if (mLottieAnimationView != null) {
                mLottieAnimationView.cancelAnimation();
            }
            if (mPresenter != null) {
                currentPage = 0;
                isNeedLoadMore = true;
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.requestData(UserManager.getInstance().getUserEntity().getId());
            }
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            noLoginView();
        }
        if (MMKVUtil.getInstance().getBoolean("copy_open_wechat")) {
            addTeacherWechatResultDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGuideDialog != null) {
            mGuideDialog = null;
        }
    }

    // Asks whether adding the teacher succeeded. The clicked item and its teaching card are
    // captured before the dialog is built, and analytics fire only if both exist. Dismissing
    // clears copy_open_wechat so the dialog is not raised again on the next resume.
    private void addTeacherWechatResultDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            MyCourseItemListBean currentClickItemData = null;
            MyCourseItemListBean.HowToTeachCard currentHowToTeachCard = null;
            if (mMyCourseAdapter != null) {
                currentClickItemData = mMyCourseAdapter.getCurrentClickItemData();
                if (currentClickItemData != null) {
                    currentHowToTeachCard = currentClickItemData.getHowToTeachCard();
                }
            }
            CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(getActivity());

            builder.setTitle(getActivity().getString(R.string.add_teacher_wechat_result_title)).setDescription(getActivity().getString(R.string.add_teacher_wechat_result_desc));
            MyCourseItemListBean.HowToTeachCard finalCurrentHowToTeachCard = currentHowToTeachCard;
            MyCourseItemListBean finalCurrentClickItemData = currentClickItemData;
            builder.setLeftText(getActivity().getString(R.string.add_failed)).setLeftTextColor(R.color.public_c_999999).
                    setLeftClickListener(view -> {
                        MyToast.getInstance().showShortToast(MyCourseFragment.this.getActivity(), "反馈已提交");
                        if (finalCurrentHowToTeachCard != null && finalCurrentClickItemData != null) {
                            SensorsDataEvent.addTeacherButtonClickEvent("APP我的课程页面", finalCurrentHowToTeachCard.getStartTime(), finalCurrentClickItemData.getProcessing(), finalCurrentClickItemData.getTerm(), "失败", finalCurrentHowToTeachCard.getTeacherNikeName());
                        }
                    })
                    .setRightText(getActivity().getString(R.string.add_success)).setRightTextColor(R.color.public_c_ffcc0000).
                    setRightClickListener(view -> {
                        if (finalCurrentHowToTeachCard != null && finalCurrentClickItemData != null) {
                            SensorsDataEvent.addTeacherButtonClickEvent("APP我的课程页面", finalCurrentHowToTeachCard.getStartTime(), finalCurrentClickItemData.getProcessing(), finalCurrentClickItemData.getTerm(), "成功", finalCurrentHowToTeachCard.getTeacherNikeName());
                        }
                    });
            CommonCenterDialog mDialog = builder.build();
            mDialog.showDialog();
            mDialog.setOnDismissListener(dialog -> {
                MMKVUtil.getInstance().removeKey("copy_open_wechat");
            });
        }
    }

    // Records the pager visibility hint before rechecking works, so the check sees the new value.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisibleHint = isVisibleToUser;
        checkStudentWorks();
    }

    // When shown, reloads page zero like onResume, but without resetting the no-more-data footer;
    // when hidden, pauses the animation. isHidden is updated first so checkStudentWorks sees the
    // new state.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            if (UserManager.getInstance().isLogin()) {
                if (mPresenter != null) {
                    currentPage = 0;
                    isNeedLoadMore = true;
                    mRefreshLayout.setEnableLoadMore(true);
                    mPresenter.requestData(UserManager.getInstance().getUserEntity().getId());
                }
            } else {
                noLoginView();
            }
        } else {
            if (MyCourseFragment.this.mLottieAnimationView != null) {
                MyCourseFragment.this.mLottieAnimationView.pauseAnimation();
            }
        }
        checkStudentWorks();
    }

    // Unregisters the receiver and nulls it so registerReceiver can register again. It then clears
    // the WeChat flag, releases the RxBus subscriptions and cancels any pending timer.
    @Override
    public void onDestroyView() {

        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        MMKVUtil.getInstance().removeKey("copy_open_wechat");
        super.onDestroyView();
        RxBus.getDefault().unregister(mLogoutDispo, mUpdateRefresh, mDeleteAccountDispo);
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }

    // Registers a connectivity-change receiver on the host activity. Without an activity the
    // receiver object is still kept, so later calls return early.
    private void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (getActivity() != null) {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    // Retry callback from the error view. It hides the error view, then requests the first page
    // again or shows the login placeholder.
    @Override
    public void refresh() {
        mErrorView.setVisibility(View.GONE);
        if (UserManager.getInstance().isLogin()) {
            mPresenter.requestData(UserManager.getInstance().getUserEntity().getId());
        } else {
            noLoginView();
        }
    }

    // A negative itemType marks a lesson row. It records position and course id for
    // onActivityResult, stores the title under courseName, and opens TV show detail for the two TV
    // types or course detail otherwise, with request code 1. The date extra is startTime, a space
    // and dayOfWeek, except for TV types, which get startTime alone. itemType 12 opens the
    // practice page, and other types do nothing.
    @SingleClick
    private void skipCourseDetailPage(View view, MyCourseItemListBean bean, int pos, int itemType) {
        if (getActivity() != null) {
            if (bean == null) {
                return;
            }
            if(itemType < 0){
                SensorsDataEvent.enterClassDetailEvent("TRIAL".equals(bean.getLessonType()) ? "体验课" : "系统课");
                currentPos = pos;
                currentCourseId = bean.getCourseId();
                boolean isTVShow = bean.getLessonType().equals(TRIAL_LIVE_TV) || bean.getLessonType().equals(SYSTEM_LIVE_TV);
                String date = bean.getStartTime() + " " + bean.getDayOfWeek();
                MMKVUtil.getInstance().putString("courseName", bean.getTitle());
                ARouter.getInstance().build(isTVShow ? "/room/TVShowDetailActivity" : "/room/CourseDetailActivity")
                        .withString("courseId", bean.getCourseId())
                        .withString("teacherId", bean.getTeacherId())
                        .withString("lessonType", bean.getLessonType())
                        .withString("type", bean.getProcessing())
                        .withString("term", bean.getTerm())
                        .withString("date", isTVShow ? bean.getStartTime() : date)
                        .withString("courseStartTime", bean.getStartTime())
                        .navigation(getActivity(), 1);
            }else{
                switch (itemType){
                    case 12:
                        ARouter.getInstance().build("/room/PracticeClassActivity").
                                withString("cover_img", bean.getImage()).
                                withString("video_path", bean.getLiveUrl()).
                                withString("courseId", bean.getCourseId()).
                                withString("studentId", bean.getStudentId()).navigation();
                        break;
                }
            }
        }
    }

    // Requests unviewed-work counts only while the fragment is resumed, not hidden and
    // user-visible. If any one of these fails, it does nothing.
    public void checkStudentWorks() {
        if (isHidden || !isUserVisibleHint || !isResume) {
            return;
        }
        mPresenter.reqeustgetWorksCheck(UserManager.getInstance().getLoginBean().getId());
    }


    // A non-zero count shows the banner with that number, shakes it and makes it open the works
    // web page; zero hides it. Null input or a missing view leaves the banner unchanged.
    @MVP_Itr
    public void getWorksCheckComment(MyCourseWorksCheckBean commentsBaen) {
        if (commentsBaen == null) {
            return;
        }
        if (tv_student_check_your_works == null) {
            return;
        }
        int notLookedCount = commentsBaen.getNotLookedCount();
        if (notLookedCount != 0) {
            tv_student_check_your_works.setText(getActivity().getString(R.string.main_student_check_your_works, notLookedCount));
            tv_student_check_your_works.setVisibility(View.VISIBLE);
            AnimationUtils.shakeAnimation(tv_student_check_your_works);
            tv_student_check_your_works.setOnClickListener(v -> {
                Router.getInstance().handleWebUrl(getContext(), "https://h5.example/h5/transRecord?entrance_page=my-course-pop");
            });
        } else {
            tv_student_check_your_works.setVisibility(View.GONE);
        }
    }
}
