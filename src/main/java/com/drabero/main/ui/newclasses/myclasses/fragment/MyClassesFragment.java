/*
 * Shows a student's courses: it loads the list of sups, fills a popup selector with them, then
 * loads the levels of the chosen sup and builds one child page per level in a view pager with a
 * matching tab strip. Control runs initData → getClassSup → presenter.myClassSup, which answers
 * through classSupSuccess, classSupError or classNoSystem; classSupSuccess calls setSData and
 * getMyLevelDatas, whose answer arrives in levelListSuccess and is built by initLTabAndUFragments.
 * initLTabAndUFragments reads the field bean, so classSupSuccess must have stored it first. With
 * no courses or no login, a default layout with a Lottie animation and a call-to-action text
 * replaces the tabs and refresh layout. RxBus events finish pull-to-refresh, switch to the
 * logged-out view or reload after login, and onDestroyView releases them.
 */
package com.drabero.main.ui.newclasses.myclasses.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.commonlib.widget.FragmentAdapter;
import com.drabero.commonlib.widget.MyHeaderView;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.model.bean.UClassesBean;
import com.drabero.main.mvp.manager.MyClassMvpManager;
import com.drabero.main.mvp.presenter.IMyClassPresenter;
import com.drabero.main.presenter.MyClassPresenter;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.widget.ClassesLUnitTab;
import com.drabero.main.widget.ClassesPopupWindow;
import com.drabero.main.widget.ClassesTabbar;
import com.drabero.main.widget.DirectionViewPager;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.welravel.shy.R;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@MVP_V(key = "MyClass",packaged = "com.drabero.main.mvp",presenters = MyClassPresenter.class)
public class MyClassesFragment extends BaseFragment {

    /**
     * Looked up by hand in initView rather than bound by ButterKnife.
     */
    public DirectionViewPager vp_data;
    @BindView(R.id.ll_my_couse_default)
    LinearLayout mCouseDefaultLayout;
    @BindView(R.id.tv_not_login)
    TextView tvNotLogin;
    @BindView(R.id.tv_login_desc)
    TextView tvLoginDesc;
    @BindView(R.id.lottie_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.view_error_view)
    EmptyLottieView mErrorView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_unit_s)
    LinearLayout mLlUnitMenu;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_unit_s)
    TextView tv_unit_s;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ClassesTabbar mClassesTabbar;
    /**
     * Level entries of the sup on screen; entry i backs tab i and page i of mFragmentList, and
     * when non-empty, entry 0 is the holiday entry added by levelListSuccess.
     */
    private List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> mLClassList;
    private List<Fragment> mFragmentList;
    private ClassesLUnitTab tab_l_unit;
    private ClassesPopupWindow mPopupWindow;
    /**
     * Drag direction reported by the DirectionViewPager callback, read by setTablAndViewPager to
     * pick which way to look for an unlocked level.
     */
    private boolean scrollLeft;
    private boolean scrollRight = false;
    /**
     * Last unlocked index accepted by setTablAndViewPager, used as the place to fall back to.
     */
    private int oldPosition = 0;
    private IMyClassPresenter myClassPresenter;
    //刷新完成的消息监听
    private Disposable mRefreshFinishedDispo;
    private Disposable logoutDispo;
    private Disposable mDisposableLogin;
    /**
     * When false, tab clicks do not move the pager and a new level list does not jump to an
     * unlocked page; initData passes false.
     */
    private boolean checkCurrent;
    private UClassesBean bean;
    /**
     * Sup response last given to setSData; set to null when the user has no course.
     */
    private UClassesBean mData;
    /**
     * When set, a sup picked in the popup is handed to this listener instead of loading its levels
     * here.
     */
    private ActionListener mListener;
    /**
     * userStatus from the last classNoSystem; 1 makes the call-to-action open the system course
     * web page instead of going home.
     */
    private int classStatus = 0;

    @Override
    public int getLayoutID() {
        return R.layout.main_fragment_myclasses;
    }

    @Override
    public void initView() {
        mLClassList = new ArrayList<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean>();
        mFragmentList = new ArrayList<>();
        // Must exist before initData, whose getClassSup call skips the request while it is null.
        myClassPresenter = MyClassMvpManager.createMyClassPresenterDelegate(this);
        mSmartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.srl_refresh);
        refreshSetting(mSmartRefreshLayout);
        mSmartRefreshLayout.setRefreshHeader(new MyHeaderView(getActivity()));
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Refreshes only the page under the current tab; the spinner stops when
        // CLASSES_REFRESH_FINISHED arrives (initEvent). The size check skips the call before any
        // pages are built.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (tab_l_unit != null && null != mFragmentList && mFragmentList.size() > tab_l_unit.getCurrentPosition()) {
                if (mFragmentList.get(tab_l_unit.getCurrentPosition()) instanceof ClassListFragment) {
                    ClassListFragment classListFragment = (ClassListFragment) mFragmentList.get(tab_l_unit.getCurrentPosition());
                    classListFragment.refresh();
                } else if (mFragmentList.get(tab_l_unit.getCurrentPosition()) instanceof ClassHolidayListFragment) {
                    ClassHolidayListFragment classHolidayListFragment = (ClassHolidayListFragment) mFragmentList.get(tab_l_unit.getCurrentPosition());
                    classHolidayListFragment.refresh();
                }
            }
        });
        vp_data = mRootView.findViewById(R.id.vp_data);
        vp_data.setOffscreenPageLimit(3); // 缓存3页
        tab_l_unit = mRootView.findViewById(R.id.tab_l_unit);
        tab_l_unit.setOnActionListener((bean, position) -> {
            if (null != vp_data && checkCurrent) {
                vp_data.setCurrentItem(position);
            }
        });
        // Retry hides the error view, then reloads sups if logged in or shows the logged-out view.
        mErrorView.setClickRefresh(new EmptyLottieView.ClickRefresh() {
            @Override
            public void refresh() {
                mErrorView.setVisibility(View.GONE);
                if (UserManager.getInstance().isLogin())
                    myClassPresenter.myClassSup();
                else noLoginView();
            }

            @Override
            public void Skip() {

            }
        });
        mPopupWindow = new ClassesPopupWindow(getContext());
        mPopupWindow.setOnDismissListener(() ->
                iv_arrow.setImageResource(R.mipmap.main_icon_newclasses_down)
        );
        // Picking a sup updates the label and closes the popup, then either the listener or
        // getMyLevelDatas(bean.sup) takes over; the level answer rebuilds tabs and pages.
        mPopupWindow.setOnActionListener(bean -> {
            tv_unit_s.setText(bean.showSup);
            mPopupWindow.dismiss();
            iv_arrow.setImageResource(R.mipmap.main_icon_newclasses_down);
            if (null != mListener) {
                mListener.onUnitSClicked(bean);
            } else {
                getMyLevelDatas(bean.sup);
            }
        });
    }

    public void setTabbar(ClassesTabbar tabbar) {
        this.mClassesTabbar = tabbar;
    }

    /**
     * Rebuilds tabs and pages from mLClassList; the last argument to setData is true only when the
     * sup on screen is the server's current sup. Page 0 becomes a ClassHolidayListFragment when
     * its level equals the holiday string, every other page a ClassListFragment, and a fresh
     * FragmentAdapter replaces the old one on each call.
     */
    private void initLTabAndUFragments(String currentSup) {
        if (tab_l_unit != null) {
            tab_l_unit.setData(mLClassList, bean.currentLevel, bean.currentSup.equals(currentSup));
        }
        mFragmentList.clear();
        for (int i = 0; i < mLClassList.size(); i++) {
            if (i == 0 && mLClassList.get(i).level.equals(getResources().getString(R.string.my_course_holiday))) {
                mFragmentList.add(ClassHolidayListFragment.getInstance());
            } else
                mFragmentList.add(ClassListFragment.getInstance(mLClassList.get(i)));
        }
        FragmentAdapter fragmentAdapterMyCourse = new FragmentAdapter(getChildFragmentManager(), mFragmentList, new ArrayList<String>());
        vp_data.setAdapter(fragmentAdapterMyCourse);
        vp_data.setChangeViewCallback(new DirectionViewPager.ChangeViewCallback() {
            @Override
            public void changeView(boolean scrollLeft, boolean scrollRight) {
                MyClassesFragment.this.scrollLeft = scrollLeft;
                MyClassesFragment.this.scrollRight = scrollRight;
            }

            // The tip is off on the holiday page and on elsewhere, then forced off for a locked
            // level with no expressTime. Example: [holiday, A lock 0, B lock 1 empty expressTime]
            // gives position 0 off, 1 on, 2 on then off.
            @Override
            public void getCurrentPageIndex(int position) {
                if (position == 0 && mLClassList.size() > 0 && mLClassList.get(position).level
                        .equals(getResources().getString(R.string.my_course_holiday))) {
                    if (tab_l_unit != null) {
                        tab_l_unit.setLTipStatus(false);
                    }
                } else {
                    if (tab_l_unit != null) {
                        tab_l_unit.setLTipStatus(true);
                    }
                }
                if (mLClassList.size() > 0 && mLClassList.get(position).lock == 1
                        && TextUtils.isEmpty(mLClassList.get(position).expressTime)) {
                    if (tab_l_unit != null) {
                        tab_l_unit.setLTipStatus(false);
                    }
                }
                setTabSelect(position);
            }
        });
        // Opens on the index getLastUnlockedItem picks, only when checkCurrent is set.
        if (tab_l_unit != null && vp_data != null && checkCurrent) {
            int item = tab_l_unit.getLastUnlockedItem(mLClassList, bean.currentLevel, bean.currentSup.equals(currentSup));
            vp_data.setCurrentItem(item);
        }
    }

    /**
     * 根据当前显示的是哪页在该tablayout上选中对应Tab
     *
     * @param index 当前显示的扩展页面
     */
    private void setTabSelect(int index) {
        if (tab_l_unit != null) {
            tab_l_unit.setCurrentTab(index);
        }
    }

    /**
     * An unlocked index is shown and remembered. For a locked one: with no drag the view returns
     * to oldPosition; dragging left searches forward from index, dragging right searches backward,
     * for the first unlocked level. Example: locks [0,0,1,1,0], oldPosition 1; left drag onto 2
     * lands on 4, right drag onto 3 lands on 1. If the search finds nothing, oldPosition is
     * restored when it is in range and unlocked.
     */
    private void setTablAndViewPager(int index) {
        if (mLClassList.get(index).lock == 0) {
            if (tab_l_unit != null) {
                tab_l_unit.setCurrentTab(index);
            }
            oldPosition = index;
        } else {
            if (!scrollLeft && !scrollRight) {
                if (tab_l_unit != null) {
                    tab_l_unit.setCurrentTab(oldPosition);
                }
                vp_data.setCurrentItem(oldPosition);
            } else if (index <= mLClassList.size() && scrollLeft && !scrollRight) {
                //向左滑
                int pos = index;
                boolean success = false;
                // Forward search, index upward.
                for (int i = pos; i < mLClassList.size(); i++) {
                    if (mLClassList.get(i).lock == 0) {
                        success = true;
                        pos = i;
                        break;
                    }
                }
                if (success) {
                    if (tab_l_unit != null) {
                        tab_l_unit.setCurrentTab(pos);
                    }
                    vp_data.setCurrentItem(pos);
                    oldPosition = pos;
                } else {
                    if (oldPosition >= 0 && mLClassList.size() > 0 && oldPosition < mLClassList.size()
                            && mLClassList.get(oldPosition).lock == 0) {
                        if (tab_l_unit != null) {
                            tab_l_unit.setCurrentTab(oldPosition);
                        }
                        vp_data.setCurrentItem(oldPosition);
                    }
                }
            } else if (index >= 0 && scrollRight && !scrollLeft) {
                //向右滑
                int pos = index;
                boolean success = false;
                // Backward search, index down to 0.
                for (int i = pos; i >= 0; i--) {
                    if (mLClassList.get(i).lock == 0) {
                        success = true;
                        pos = i;
                        break;
                    }
                }
                if (success) {
                    if (tab_l_unit != null) {
                        tab_l_unit.setCurrentTab(pos);
                    }
                    vp_data.setCurrentItem(pos);
                    oldPosition = pos;
                } else {
                    if (oldPosition >= 0 && mLClassList.size() > 0 && oldPosition < mLClassList.size()
                            && mLClassList.get(oldPosition).lock == 0) {
                        if (tab_l_unit != null) {
                            tab_l_unit.setCurrentTab(oldPosition);
                        }
                        vp_data.setCurrentItem(oldPosition);
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        // First load runs with checkCurrent false, so the pager is not moved until a later
        // getClassSup(true).
        getClassSup(false);
    }

    /**
     * The flag is stored before the request so the callbacks triggered by it read the new value.
     */
    public void getClassSup(boolean checkCurrent) {
        this.checkCurrent = checkCurrent;
        if (myClassPresenter != null) {
            myClassPresenter.myClassSup();
        }
    }

    public void getMyLevelDatas(String currentSup) {
        if (myClassPresenter != null) {
            myClassPresenter.getLevelList(currentSup);
        }
    }

    @MVP_Itr
    public void classSupSuccess(UClassesBean bean) {
        this.bean = bean;
        if (bean.studentCourseSupVOList != null && bean.studentCourseSupVOList.size() == 0) {//没有课程体系课
            if (!UserManager.getInstance().isLogin()) {
                noLoginView();
            } else {
                classNoSystem(bean.userStatus);
            }
        } else {
            mCouseDefaultLayout.setVisibility(View.GONE);
            tab_l_unit.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            setSData(bean);
            if (!TextUtils.isEmpty(bean.currentSup))
                getMyLevelDatas(bean.currentSup);
        }
    }

    /**
     * Logged in: shows the network error view. Not logged in: shows the same login prompt as
     * noLoginView.
     */
    @MVP_Itr
    public void classSupError() {
        mCouseDefaultLayout.setVisibility(View.VISIBLE);
        tab_l_unit.setVisibility(View.GONE);
        mSmartRefreshLayout.setVisibility(View.GONE);
        if (UserManager.getInstance().isLogin()) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setEmptyLottieViewBgColor("#FDD872");
            mErrorView.setNetEmpty();
        } else {
            mErrorView.setVisibility(View.GONE);
            if (mClassesTabbar != null)
                mClassesTabbar.goneLlUnits();
            lottiePlay(R.raw.main_data_login);
            tvNotLogin.setText(getContext().getResources().getString(R.string.not_login));
            tvLoginDesc.setText(getContext().getResources().getString(R.string.login_study));
        }
    }

    /**
     * Status 1 shows the system-course purchase tip, any other value the plain purchase tip;
     * setSData(null) clears mData.
     */
    @MVP_Itr
    public void classNoSystem(int status) {
        classStatus = status;
        mErrorView.setVisibility(View.GONE);
        mCouseDefaultLayout.setVisibility(View.VISIBLE);
        tab_l_unit.setVisibility(View.GONE);
        mSmartRefreshLayout.setVisibility(View.GONE);
        lottiePlay(R.raw.main_data_buy_course);
        setSData(null);
        tvLoginDesc.setText(status == 1 ? getContext().getResources().getString(R.string.buy_course_system_tip) : getContext().getResources().getString(R.string.buy_course_tip));
        tvNotLogin.setText(getContext().getResources().getString(R.string.buy_class));
    }

    /**
     * A holiday entry with lock 0 is put first only when the server returns levels, so an empty
     * answer gives no pages at all. Example: 3 levels become 4 entries and 4 pages with the
     * holiday page at index 0.
     */
    @MVP_Itr
    public void levelListSuccess(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> levelList, String currentSup) {
        mLClassList.clear();
        if (levelList.size() > 0) {
            UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean holiday = new UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean();
            holiday.level = getResources().getString(R.string.my_course_holiday);
            holiday.desc = getResources().getString(R.string.my_course_holiday);
            holiday.lock = 0;
            mLClassList.add(holiday);
        }
        mLClassList.addAll(levelList);
        initLTabAndUFragments(currentSup);
    }

    /**
     * The refresh and logout subscriptions run on the main thread; the login one gets no scheduler
     * and reloads sups through the presenter.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        //刷新完成
        mRefreshFinishedDispo = RxBus.getDefault().register("CLASSES_REFRESH_FINISHED", Object.class, AndroidSchedulers.mainThread()).subscribe(o -> {
            if (null != mSmartRefreshLayout)
                mSmartRefreshLayout.finishRefresh();
        });
        logoutDispo = RxBus.getDefault().register("logout", Boolean.class, AndroidSchedulers.mainThread()).subscribe(s -> noLoginView());
        mDisposableLogin = RxBus.getDefault().register("loginSuccess", Boolean.class).subscribe(s -> {
            if (myClassPresenter != null) {
                myClassPresenter.myClassSup();
            }
        });

    }


    /**
     * Leaves the current tabs and pages as they were.
     */
    @MVP_Itr
    public void levelListError() {
    }

    /**
     * Hides tabs, refresh layout and error view, tells the tabbar to hide its units when one was
     * set, and shows the login prompt.
     */
    private void noLoginView() {
        tab_l_unit.setVisibility(View.GONE);
        mSmartRefreshLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mCouseDefaultLayout.setVisibility(View.VISIBLE);
        if (mClassesTabbar != null)
            mClassesTabbar.goneLlUnits();
        lottiePlay(R.raw.main_data_login);
        tvNotLogin.setText(getContext().getResources().getString(R.string.not_login));
        tvLoginDesc.setText(getContext().getResources().getString(R.string.login_study));
    }

    /**
     * If starting the raw animation throws, the view's animation is cancelled instead.
     */
    private void lottiePlay(int rawId) {
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieAnimationView, rawId, true, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationEnd() {
                }

                @Override
                public void onAnimationStart() {
                }
            });
        } catch (Exception e) {
            mLottieAnimationView.cancelAnimation();
        }
    }

    /**
     * The call-to-action opens login when logged out; when logged in, classStatus picks the web
     * page or home. The sup row toggles the popup and flips the arrow icon to match.
     */
    @OnClick({R.id.tv_not_login, R.id.iv_back, R.id.ll_unit_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_not_login:
                if (UserManager.getInstance().isLogin()) {
                    if (classStatus == 1) {
                        Router.getInstance().handleWebUrl(getActivity(), URLConstants.SYSTEMCOURSE_URL);
                    } else {
                        RouterUtil.skipHome(getActivity());
                    }
                } else {
                    startActivity(LoginActivity.buildIntent(getActivity()));
                }
                break;
            case R.id.iv_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.ll_unit_s:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    iv_arrow.setImageResource(R.mipmap.main_icon_newclasses_down);
                } else {
                    mPopupWindow.show(mLlUnitMenu);
                    iv_arrow.setImageResource(R.mipmap.main_icon_newclasses_up);
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases all three RxBus subscriptions made in initEvent, so events no longer reach this
        // view after it is gone.
        RxBus.getDefault().unregister(mRefreshFinishedDispo, logoutDispo, mDisposableLogin);
    }

    public void setOnActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Marks the entry whose sup equals currentSup as selected and shows its showSup in the label,
     * clears the flag on every other entry, then passes the list to the popup. The sup row is made
     * visible for a non-empty list but is never hidden here.
     */
    public void setSData(UClassesBean data) {
        this.mData = data;
        if (mData != null && mData.studentCourseSupVOList != null) {
            if (mData != null && mData.studentCourseSupVOList.size() > 0) {
                mLlUnitMenu.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < mData.studentCourseSupVOList.size(); i++) {
                if (TextUtils.equals(mData.currentSup, mData.studentCourseSupVOList.get(i).sup)) {
                    mData.studentCourseSupVOList.get(i).isSelected = true;
                    if (tv_unit_s != null) {
                        tv_unit_s.setText(mData.studentCourseSupVOList.get(i).showSup);
                    }
                } else {
                    mData.studentCourseSupVOList.get(i).isSelected = false;
                }
            }
            if (mPopupWindow != null) {
                mPopupWindow.setData(mData.studentCourseSupVOList);
            }
        }
    }

    /**
     * This class calls only onUnitSClicked, from the popup selection.
     */
    public interface ActionListener {
        public void onUnitSClicked(UClassesBean.StudentCourseSupVOListBean unit);

        public void onTabChanged(int pos);

        public void onLeboTvClick();
    }
}
