/*
 * Shows the units of one course level, passed in as a serialized bean in the arguments, and opens
 * a unit's course list when a unit is tapped. initView builds the presenter delegate, the adapter
 * and the retry hook. initData reads the level bean and either shows the unlock panel for a locked
 * level or asks the presenter for the units. The presenter answers through the three @MVP_Itr
 * methods, each of which posts the refresh-finished event.
 */
package com.drabero.main.ui.newclasses.myclasses.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drabero.component.base.BaseFragment;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.UClassesBean;
import com.drabero.main.mvp.manager.ClassListMvpManager;
import com.drabero.main.mvp.presenter.IMyClassListPresenter;
import com.drabero.main.presenter.MyClassListPresenter;
import com.drabero.main.ui.newclasses.activity.UCourseListActivity;
import com.drabero.main.ui.newclasses.myclasses.adapter.UClassesAdapter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类  名: ClassListFragment
 * 包  名：com.drabero.main.ui.newclasses.myclasses.fragment
 */
@MVP_V(key = "ClassList", packaged = "com.drabero.main.mvp", presenters = MyClassListPresenter.class)
public class ClassListFragment extends BaseFragment {
    private IMyClassListPresenter classListPresenter;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_data;
    @BindView(R2.id.ll_myclass_unlock)
    LinearLayout ll_myclass_unlock;
    private UClassesAdapter mAdapter;
    /**
     * The adapter is given this same list object, so results are copied into it in place rather
     * than swapped for a new list.
     */
    private List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> listBeans;
    /**
     * Read from the arguments in initData; its lock field picks the path, 1 showing the unlock
     * panel and 0 loading data.
     */
    private UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean sData;
    @BindView(R2.id.view_error_view)
    EmptyLottieView mErrorView;

    /**
     * Stores the level bean under "sData", which initData reads back, so this is the constructor
     * to use.
     */
    public static ClassListFragment getInstance(UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean sData) {
        ClassListFragment fragment = new ClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sData", sData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_fragment_list;
    }

    @Override
    public void initView() {
        listBeans = new ArrayList<>();
        classListPresenter = ClassListMvpManager.createMyClassListPresenterDelegate(this);
        srl_refresh=mRootView.findViewById(R.id.srl_refresh);
        rv_data=mRootView.findViewById(R.id.rv_data);
        refreshSetting(srl_refresh);
        srl_refresh.setEnableRefresh(false);
        // Load-more is enabled here but no listener for it is set in this class.
        srl_refresh.setEnableLoadMore(true);

        LinearLayoutManager llmanager = new LinearLayoutManager(getContext());
        llmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_data.setLayoutManager(llmanager);
        mAdapter = new UClassesAdapter(getContext(), listBeans);
        rv_data.setAdapter(mAdapter);
        // Passes the tapped unit's sup, level, unit and desc as extras to UCourseListActivity.
        mAdapter.setOnActionListener(new UClassesAdapter.ActionListener() {
            @Override
            public void onUClassClicked(UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean bean) {
                Intent mIntent = new Intent(getActivity(), UCourseListActivity.class);
                mIntent.putExtra("courseSup", bean.sup);
                mIntent.putExtra("courseLevel", bean.level);
                mIntent.putExtra("courseUnit", bean.unit);
                mIntent.putExtra("courseDesc", bean.desc);
                getActivity().startActivity(mIntent);
            }
        });
        mErrorView.setClickRefresh(new EmptyLottieView.ClickRefresh() {
            @Override
            public void refresh() {
                mErrorView.setVisibility(View.GONE);
                if (UserManager.getInstance().isLogin()) {//用户登录的时候
                    // Retry loads only for a known, unlocked level; for a locked level the error
                    // view is hidden and nothing else is shown.
                    if (null != classListPresenter&&null!=sData&&sData.lock==0)
                        classListPresenter.classListData(sData.sup,sData.level);
                } else {
                    getListError();
                }
            }

            @Override
            public void Skip() {
            }
        });
    }

    /**
     * Does nothing until initData has set sData, and does nothing for a lock value other than 0 or
     * 1.
     */
    public void refresh() {
        if (null != classListPresenter&&null!=sData) {
            if(sData.lock==1){
                // A locked level makes no request, so the finished event is posted here directly
                // to end a refresh that waits for it.
                RxBus.getDefault().post("CLASSES_REFRESH_FINISHED", new Object());
            }
            if(sData.lock==0){
                classListPresenter.classListData(sData.sup,sData.level);
            }
        }
    }

    @Override
    public void initData() {
        // This must run before the lock check below, since sData comes only from the arguments.
        if (getArguments() != null) {
            sData = (UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean) getArguments().getSerializable("sData");
        }
        if (null != classListPresenter&&null!=sData){
            if(sData.lock==1){
                mErrorView.setVisibility(View.GONE);
                srl_refresh.setVisibility(View.GONE);
                // A locked level shows only the unlock panel and never calls the presenter.
                ll_myclass_unlock.setVisibility(View.VISIBLE);
            } else {
                classListPresenter.classListData(sData.sup,sData.level);
            }
        }
    }
    @MVP_Itr
    public void getListSuccess(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> list) {
        // Clearing and refilling the shared list, then notifying, keeps the adapter's reference
        // valid.
        listBeans.clear();
        listBeans.addAll(list);
        mErrorView.setVisibility(View.GONE);
        srl_refresh.setVisibility(View.VISIBLE);
        ll_myclass_unlock.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        RxBus.getDefault().post("CLASSES_REFRESH_FINISHED", new Object());
    }
    /**
     * Hides the list and the unlock panel and shows the network-style empty state.
     */
    @MVP_Itr
    public void getListError() {
        RxBus.getDefault().post("CLASSES_REFRESH_FINISHED", new Object());
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setEmptyLottieViewBgColor("#FDD872");
        srl_refresh.setVisibility(View.GONE);
        ll_myclass_unlock.setVisibility(View.GONE);
        mErrorView.setNetTitleEmpty();
    }
    /**
     * Same as getListError except for the message: a person-style empty state with its text and an
     * offset of -80.
     */
    @MVP_Itr
    public void getListNoData() {
        RxBus.getDefault().post("CLASSES_REFRESH_FINISHED", new Object());
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setEmptyLottieViewBgColor("#FDD872");
        srl_refresh.setVisibility(View.GONE);
        ll_myclass_unlock.setVisibility(View.GONE);
        mErrorView.setPersonTitleDataEmpty("暂无数据",-80);
    }
}
