/*
 * Shows a pull-to-refresh, load-more list of course weeks through MyCourseListAdapter. initView
 * creates the presenter delegate, wires the list and adapter, and registers the refresh listeners.
 * Those listeners set mPage and call initData. Every data path, including the presenter success
 * callback, ends in outData, which replaces rows on page 0 and appends otherwise. mList is shared
 * with the adapter, so outData only mutates it and calls notifyDataSetChanged.
 */
package com.drabero.main.ui.mycourse.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.user.UserManager;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.MyCourseListBean;
import com.drabero.main.mvp.manager.MyCourseListMvpManager;
import com.drabero.main.mvp.presenter.IMyCourseListPresenter;
import com.drabero.main.presenter.MyCourseListPresenter;
import com.drabero.main.ui.mycourse.adapter.MyCourseListAdapter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程列表
 */
@MVP_V(key = "MyCourseList", packaged = "com.drabero.main.mvp", presenters = {MyCourseListPresenter.class})
public class MyCourseListFragment extends BaseFragment {
    // R2 ids are used in the annotations, while R is used elsewhere in code.
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String uid;

    private MyCourseListAdapter mAdapter;
    // Zero means the first page. Refresh resets it and load-more increments it, and outData reads
    // it to decide between replacing and appending.
    private int mPage;
    private IMyCourseListPresenter mPresenter;
    // Passed by reference to the adapter in initView. Clearing or adding here changes what the
    // adapter shows once it is notified.
    List<MyCourseListBean.DataBean> mList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.public_refresh_recycleview_margin;
    }

    @Override
    public void initView() {
        mPresenter = MyCourseListMvpManager.createMyCourseListPresenterDelegate(this);
        uid = UserManager.getInstance().getUserEntity().getId();


        Bundle bundle = getArguments();
        // With no arguments the type is 0. The value is handed to the adapter unchanged.
        int type = bundle != null ? bundle.getInt("type") : 0;

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setHasFixedSize(true);


        mAdapter = new MyCourseListAdapter(getContext(), R.layout.main_item_course_table, mList, type);
        recycleView.setAdapter(mAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshSetting(refreshLayout);

        initListener();
    }

    private void initListener() {
        // Resetting the page before loading makes outData treat the result as a fresh first page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            mList.clear();
            initData();
        });
        // The page is incremented before loading, so outData appends. With the fixed JSON below,
        // each load-more adds the same two weeks again: 2 rows after refresh, 4 after one
        // load-more.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            initData();
        });
    }

    @Override
    public void initData() {
        // Data here is parsed from an embedded JSON literal with Gson rather than requested
        // through mPresenter. The literal holds two weeks of six days each, and some locked days
        // carry null star values.
        outData(new Gson().fromJson("{\"data\":[{\"week\":\"第1周\",\"content\":\"我是小猪佩奇，我是叔叔乔治，我是爸爸鲍勃，我是妈妈siri。，我是小猪佩奇…\",\"imagePath\":\"https://www.wanandroid.com/blogimgs/74a84e45-7f93-476d-bc85-446e1d118b6f.png\",\"title\":\"小猪佩奇主题周备份\",\"description\": [\"训练想象力，提高脑力\",\"训练创造力，提高动手能力\",\"训练思维，提高脑力\",\"打开了打开了打开了\"],\"weeks\":[{\"wTitle\":\"小猪佩奇历险记\",\"wWeek\":\"周一\",\"star\":2,\"dayMain\":\"\",\"masterInteract\":\"\",\"teacherPlaying\":\"\",\"isLock\":false},{\"wTitle\":\"小猪和他的妈妈\",\"wWeek\":\"周二\",\"star\":3,\"dayMain\":\"\",\"masterInteract\":\"\",\"teacherPlaying\":\"\",\"isLock\":false},{\"wTitle\":\"小猪佩奇一家人\",\"wWeek\":\"周三\",\"star\":1,\"DayMainTitle\":\"机器人大战胖虎…\",\"dayMainStar\":1,\"dayMain\":\"节日主题课\",\"masterInteract\":\"\",\"teacherPlaying\":\"\",\"isLock\":false},{\"wTitle\":\"小猪佩奇玩游戏\",\"wWeek\":\"周四\",\"star\":3,\"dayMain\":\"\",\"masterInteract\":\"\",\"teacherPlaying\":\"\",\"isLock\":false},{\"wTitle\":\"小猪佩奇玩游戏…\",\"wWeek\":\"周五\",\"star\":2,\"dayMain\":\"\",\"masterInteract\":\"大师互动课\",\"teacherPlaying\":\"\",\"isLock\":false},{\"wTitle\":\"小猪佩奇\",\"wWeek\":\"周六\",\"dayMain\":\"\",\"masterInteract\":\"\",\"teacherPlaying\":\"名师直播课\",\"isLock\":false}]},{\"week\":\"第2周\",\"content\":\"我是小猪佩奇，我是叔叔乔治，我是爸爸鲍勃，我是妈妈siri。，我是小猪佩奇…\",\"imagePath\":\"https://www.wanandroid.com/blogimgs/74a84e45-7f93-476d-bc85-446e1d118b6f.png\",\"title\":\"小猪佩奇主题周备份\",\"description\": [\"第一条\",\"第二条\",\"第三条\",\"第四条\"],\"weeks\":[{\"wTitle\":\"小猪佩奇历险记\",\"wWeek\":\"周一\",\"star\":2,\"dayMain\":\"\",\"masterInteract\":\"\",\"teacherPlaying\":\"\",\"isLock\":false},{\"wTitle\":\"小猪和他的妈妈\",\"wWeek\":\"周二\",\"star\":3,\"dayMain\":\"\",\"masterInteract\":\"大师互动课\",\"teacherPlaying\":\"\",\"isLock\":false},{\"wTitle\":\"小猪佩奇一家人\",\"wWeek\":\"周三\",\"star\":1,\"dayMain\":\"\",\"masterInteract\":\"\",\"teacherPlaying\":\"\",\"isLock\":false},{\"wTitle\":\"小猪佩奇玩游戏\",\"wWeek\":\"周四\",\"star\":null,\"dayMain\":\"\",\"masterInteract\":\"\",\"teacherPlaying\":\"\",\"isLock\":true},{\"wTitle\":\"小猪佩奇玩游戏…\",\"wWeek\":\"周五\",\"star\":null,\"DayMainTitle\":\"机器人大战胖虎…\",\"dayMainStar\":null,\"dayMain\":\"节日主题课\",\"masterInteract\":\"\",\"teacherPlaying\":\"\",\"isLock\":true},{\"wTitle\":\"小猪佩奇\",\"wWeek\":\"周六\",\"dayMain\":\"\",\"masterInteract\":\"\",\"teacherPlaying\":\"名师直播课\",\"isLock\":true,\"star\":null}]}],\"errorCode\":0,\"errorMsg\":\"\"}", MyCourseListBean.class));
    }

    // The presenter delivers results through this method. It closes the loading dialog and then
    // follows the same path as initData.
    @MVP_Itr
    public void MyCourseListSuccess(MyCourseListBean bean) {
        LoadingUtils.getInstance().dissmiss();
        outData(bean);
    }

    // A failure only stops the indicators, so the rows already shown stay in place.
    @MVP_Itr
    public void MyCourseListFailed() {
        LoadingUtils.getInstance().dissmiss();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void outData(MyCourseListBean bean) {
        // Both indicators are finished because this method serves both refresh and load-more, and
        // the caller does not say which one started.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        List<MyCourseListBean.DataBean> list = bean.getData();
        if (list != null) {
            // The first page replaces the whole list, and a load-more page is appended to the
            // earlier rows. A null data list leaves the current rows untouched.
            if (mPage == 0) {
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

}
