/*
 * Shows a list of holiday courses and sends the user to a course screen or a dialog when an item
 * is tapped. initView creates the presenter delegate, the list and the error view's retry hook.
 * initData, refresh() and the retry hook all ask the presenter for holiday data. The presenter
 * answers through one of the three @MVP_Itr methods, which switch between the list and the error
 * view. Pull-to-refresh and load-more are both off, so reloads come only from those calls.
 */
package com.drabero.main.ui.newclasses.myclasses.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.baserecycleview.adapter.MultiItemTypeAdapter;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.model.bean.CourseHolidayBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.component.widget.LowDeviceDialog;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.mvp.manager.ClassListMvpManager;
import com.drabero.main.mvp.presenter.IMyClassListPresenter;
import com.drabero.main.presenter.MyClassListPresenter;
import com.drabero.main.ui.newclasses.myclasses.adapter.CourseHolidayAdapter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类  名: 节假日Fragment
 * 包  名：com.drabero.main.ui.newclasses.myclasses.fragment
 */
@MVP_V(key = "ClassList", packaged = "com.drabero.main.mvp", presenters = MyClassListPresenter.class)
public class ClassHolidayListFragment extends BaseFragment {
    /**
     * Set in initView and null until then, which is why each call that loads data checks it first.
     */
    private IMyClassListPresenter classListPresenter;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_data;
    private CourseHolidayAdapter mAdapter;
    /**
     * Holds a copy of the last successful result, refilled on each success.
     */
    private List<CourseHolidayBean> listBeans;
    /**
     * Lesson types for live courses, which open the TV detail route instead of the course detail
     * route.
     */
    private final static String TRIAL_LIVE_TV = "TRIAL_LIVE_TV";
    private final static String SYSTEM_LIVE_TV = "SYSTEM_LIVE_TV";
    /**
     * Lesson type of a locked item that gets the "buy course" dialog instead of the state dialog.
     */
    private final static String BUY_SYSTEM_COURSE = "BUY_SYSTEM_COURSE";
    @BindView(R2.id.view_error_view)
    EmptyLottieView mErrorView;

    /**
     * Takes no arguments, so every instance starts with the same empty state.
     */
    public static ClassHolidayListFragment getInstance() {
        return new ClassHolidayListFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_fragment_holiday_list;
    }

    @Override
    public void initView() {
        listBeans = new ArrayList<>();
        // Must run before initData or refresh, because both skip the request while this is null.
        classListPresenter = ClassListMvpManager.createMyClassListPresenterDelegate(this);
        srl_refresh=mRootView.findViewById(R.id.srl_refresh);
        rv_data=mRootView.findViewById(R.id.rv_data);
        refreshSetting(srl_refresh);
        // Turning off both gestures leaves refresh() and the error view's retry as the only ways
        // to reload.
        srl_refresh.setEnableRefresh(false);
        srl_refresh.setEnableLoadMore(false);
        LinearLayoutManager llmanager = new LinearLayoutManager(getContext());
        llmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_data.setLayoutManager(llmanager);
        mAdapter = new CourseHolidayAdapter(getContext());
        rv_data.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                if (o instanceof CourseHolidayBean) {
                    CourseHolidayBean bean = (CourseHolidayBean) o;
                    // Only items whose lesson type equals the adapter's classType react to a tap;
                    // any other row is ignored.
                    if (!bean.getLessonType().equals(CourseHolidayAdapter.classType)) {
                        return;
                    }
                    // A locked item opens a dialog and never navigates.
                    if (bean.getLocked() == 1) {
                        if (BUY_SYSTEM_COURSE.equals(bean.getLessonType())) {
                            new LowDeviceDialog(getActivity())
                                    .setLogoResId(0)
                                    .setDesc(getActivity().getString(R.string.public_buy_course_desc))
                                    .setBtnText(getActivity().getString(R.string.public_i_know))
                                    .setDialogClick(() -> {
                                    })
                                    .show();
                        } else {
                            String courseState = bean.getCourseState();
                            // A non-empty tip replaces the plain course state as the dialog text,
                            // so the state is the fallback.
                            if (!TextUtils.isEmpty(bean.getCourseStateTip())) {
                                courseState = bean.getCourseStateTip();
                            }
                            DialogUtil.getInstance().displayDialog(getActivity(), courseState);
                        }

                    } else {
                        // For example, a start time of "19:00" and a day of "Friday" give "19:00
                        // Friday" here, but live lessons get only "19:00" in the date extra below.
                        String date = bean.getStartTime() + " " + bean.getDayOfWeek();
                        boolean isTV = bean.getLessonType().equals(TRIAL_LIVE_TV) || bean.getLessonType().equals(SYSTEM_LIVE_TV);//判断是否是直播课
                        // Both routes get the same extras, so the two target screens must read the
                        // same keys.
                        String path = isTV ? "/room/TVShowDetailActivity" : "/room/CourseDetailActivity";
                        ARouter.getInstance().build(path)
                                .withString("courseId", bean.getCourseId())
                                .withString("teacherId", bean.getTeacherId())
                                .withString("lessonType", bean.getLessonType())
                                .withString("type", bean.getProcessing())
                                .withString("term", bean.getTerm())
                                .withString("date", isTV ? bean.getStartTime() : date)
                                .withString("courseStartTime", bean.getStartTime())
                                .navigation(getActivity(), 1);
                    }
                }
            }
        });
        // Tapping the error view hides it first, then reloads only for a logged-in user and
        // otherwise shows the error state again.
        mErrorView.setClickRefresh(new EmptyLottieView.ClickRefresh() {
            @Override
            public void refresh() {
                mErrorView.setVisibility(View.GONE);
                if (UserManager.getInstance().isLogin()) {//用户登录的时候
                    if (null != classListPresenter)
                        classListPresenter.getHolidayData();
                } else {
                    getHolidayError();
                }
            }

            @Override
            public void Skip() {
            }
        });
    }
    public void refresh() {
        if (null != classListPresenter)
            classListPresenter.getHolidayData();
    }
    @Override
    public void initData() {
        if (null != classListPresenter)
            classListPresenter.getHolidayData();
    }
    /**
     * The presenter calls this with the loaded list, and the adapter is handed that list directly
     * rather than the copy in listBeans.
     */
    @MVP_Itr
    public void getHolidaySuccess(List<CourseHolidayBean> list) {
        listBeans.clear();
        listBeans.addAll(list);
        mErrorView.setVisibility(View.GONE);
        srl_refresh.setVisibility(View.VISIBLE);
        mAdapter.setNewData(list);
        mAdapter.notifyDataSetChanged();
        // Each of the three result methods posts this event, so subscribers hear that loading
        // ended on success, error or empty data alike.
        RxBus.getDefault().post("CLASSES_REFRESH_FINISHED", new Object());
    }
    /**
     * Shows the network-style empty state and hides the list.
     */
    @MVP_Itr
    public void getHolidayError() {
        RxBus.getDefault().post("CLASSES_REFRESH_FINISHED", new Object());
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setEmptyLottieViewBgColor("#FDD872");
        srl_refresh.setVisibility(View.GONE);
        mErrorView.setNetTitleEmpty();
    }
    /**
     * Same as getHolidayError except for the message: a person-style empty state with its text and
     * an offset of -80.
     */
    @MVP_Itr
    public void getHolidayNo() {
        RxBus.getDefault().post("CLASSES_REFRESH_FINISHED", new Object());
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setEmptyLottieViewBgColor("#FDD872");
        srl_refresh.setVisibility(View.GONE);
        mErrorView.setPersonTitleDataEmpty("暂无数据",-80);
    }
}
