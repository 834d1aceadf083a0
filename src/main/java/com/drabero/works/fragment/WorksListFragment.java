/*
 * Shows one category of works (the "type" argument) as a two-column staggered grid, with the first
 * page loaded through the presenter and further pages appended on pull-up. The presenter reports
 * back through the @MVP_Itr methods, and each one that completes a request advances mCurrentPage.
 * That counter is passed with every load-more request and to the detail screen. Load-more pages go
 * through mHandler, which appends them 500 ms later. An RxBus "sendsuccess" subscription patches
 * like and comment data on items already shown, and the arrival of a location triggers a refresh
 * while the list is still empty.
 */
package com.drabero.works.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.rx.RxBus;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.adapter.WorksListAdapter;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.listofworks.activity.ListOfWorksActivity;
import com.drabero.works.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.presenter.WorksListPresenter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 各类作品子fragment页面
 */

@MVP_V(key = "WorksListFragment", packaged = "com.drabero.works.mvp", presenters = WorksListPresenter.class)
public class WorksListFragment extends BaseFragment implements EmptyLottieView.ClickRefresh {
    private EmptyLottieView view_error_view;
    private LinearLayoutManager manager;
    private Disposable mUpdateDataDispo;
    private WorksListAdapter mAdapter;
    private RecyclerView rv_list;
    public static final int START_PAGE_NUMBER = 0;
    /**
     * Category index read from the "type" argument; it selects which first-load path runs and is
     * forwarded to every presenter call and to the detail screen.
     */
    private int mType;
    private SmartRefreshLayout srl_sub_list;
    /**
     * 当前页
     */
    private int mCurrentPage = START_PAGE_NUMBER;
    private IWorksListPresenter mPresenter;
    /**
     * 经度
     */
    public double mLongitude = -1;
    /**
     * 纬度
     */
    public double mLatitude = -1;

    private boolean isLocationInited = false;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_works_list;
    }

    @Override
    public void initView() {
        // Requires arguments with an int "type"; getArguments() returning null would fail here.
        mType = getArguments().getInt("type");

        view_error_view = mRootView.findViewById(R.id.view_error_view);
        rv_list = mRootView.findViewById(R.id.rv_list);
        StaggeredGridLayoutManager gridLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE together with invalidateSpanAssignments on every scroll makes the grid
        // re-assign columns while the user scrolls.
        gridLayoutManager1.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_list.setLayoutManager(gridLayoutManager1);
        this.manager = new LinearLayoutManager(getContext());
        //关闭change动画，避免刷新时闪动
        ((DefaultItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_list.getItemAnimator().setChangeDuration(0);
        // The adapter's mDataList is the single list that click, load-more and RxBus updates all
        // read and mutate.
        mAdapter = new WorksListAdapter(getContext(), new ArrayList<>());
        rv_list.setAdapter(mAdapter);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                gridLayoutManager1.invalidateSpanAssignments();
            }
        });
        mAdapter.setItemOnClickInterface(new WorksListAdapter.ItemOnClickInterface() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ListOfWorksActivity.class);
                intent.putExtra("type", mType);//传个type参数用于区分判断不同fragment的时候跳转调用的不同接口
                intent.putExtra("pageNum", mCurrentPage);
                // flagId is the id of the first item in the whole list, not the clicked one, or
                // "0" when the list is empty.
                intent.putExtra("flagId", mAdapter != null && mAdapter.mDataList != null && !mAdapter.mDataList.isEmpty() ? mAdapter.mDataList.get(0).id : "0");
                // subList is a live view, so it is copied into a new ArrayList before being
                // parcelled. For example, 10 items with position 3 clicked sends items 3 to 9,
                // which is 7 items.
                List<WorksBean.ContentBean> list = mAdapter.mDataList.subList(position, mAdapter.mDataList.size());
                intent.putParcelableArrayListExtra("list", new ArrayList<>(list));
                getContext().startActivity(intent);
            }
        });
        srl_sub_list = mRootView.findViewById(R.id.srl_sub_list);
        //只启用上拉加载
        srl_sub_list.setEnableRefresh(false);
        srl_sub_list.setEnableLoadMore(true);
        //Footer
        srl_sub_list.setRefreshFooter(new ClassicsFooter(getActivity()));
        srl_sub_list.setEnableFooterFollowWhenNoMoreData(true);
        srl_sub_list.setEnableLoadMoreWhenContentNotFull(false);
        srl_sub_list.setEnableOverScrollBounce(false);
        //嵌套滚动
        srl_sub_list.setEnableNestedScroll(true);
        srl_sub_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多通过传当前list的第一个数据的id，然后发起数据请求获得下一页数据，拼接到末尾
                String fistId = mAdapter != null && mAdapter.mDataList != null && !mAdapter.mDataList.isEmpty() ? mAdapter.mDataList.get(0).id : null;
                mPresenter.getLoadMoreData(mType, mCurrentPage, mLongitude, mLatitude, TextUtils.isEmpty(fistId) ? "0" : fistId, "0");
            }
        });

        // Must be created before the initial refresh below; the load-more listener reads
        // mPresenter only when it fires.
        mPresenter = WorksListFragmentMvpManager.createWorksListPresenterDelegate(this);

        // Only type 0 loads immediately; other types wait for refreshData, setLongitudeAndLatitude
        // or the retry button.
        if (mType == 0) {//type为0时直接发起首次刷新
            mPresenter.getRefreshData(mType, mLongitude, mLatitude);
        }


        view_error_view.setClickRefresh(this);
    }

    //让列表滚动回顶部
    public void getRecyclerViewToTop() {
        if (rv_list != null) {
            rv_list.getLayoutManager().scrollToPosition(1);
        }
    }

    @Override
    public void initData() {
        // Results are observed on the main thread because updateDataInList touches the adapter;
        // the disposable is released in onDestroyView.
        mUpdateDataDispo = RxBus.getDefault().register("sendsuccess", WorksBean.ContentBean.class, AndroidSchedulers.mainThread()).subscribe(contentBean -> updateDataInList(contentBean));
    }

    /**
     * 接收到消息之后
     *
     * @param dataNew
     */
    private void updateDataInList(WorksBean.ContentBean dataNew) {
        // Items without an id cannot be matched and are ignored.
        if (dataNew == null || TextUtils.isEmpty(dataNew.getId())) {
            return;
        }
        if (mAdapter != null && mAdapter.mDataList != null && !mAdapter.mDataList.isEmpty()) {
            for (int i = 0; i < mAdapter.mDataList.size(); i++) {
                //找到一样的id就刷新数据
                if (dataNew.getId().equals(mAdapter.mDataList.get(i).getId())) {
                    mAdapter.mDataList.get(i).likeCount = dataNew.likeCount;
                    mAdapter.mDataList.get(i).like = dataNew.like;
                    mAdapter.mDataList.get(i).worksUserLikeList = dataNew.worksUserLikeList;
                    mAdapter.mDataList.get(i).commentTeacherModelList = dataNew.commentTeacherModelList;
                    mAdapter.mDataList.get(i).commentUserModelList = dataNew.commentUserModelList;
                    mAdapter.mDataList.get(i).commentCount = dataNew.commentCount;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据，加载第一页数据
     */
    public void refreshData() {
        // Resets paging and re-enables load-more, which noMoreData may have turned off.
        mCurrentPage = START_PAGE_NUMBER;
        if (srl_sub_list != null && mPresenter != null) {
            srl_sub_list.setEnableLoadMore(true);
            mPresenter.getRefreshData(mType, mLongitude, mLatitude);
        }
    }

    @MVP_Itr()
    public void refreshDataSuccess(WorksBean data) {
        // Posted before the null check, so listeners are told the refresh finished even when data
        // is null.
        RxBus.getDefault().post("REFRESH_FINISHED", new Object());

        // The counter advances even for a null or empty result, so the next load-more asks for
        // page 1.
        mCurrentPage += 1;
        if (data == null) {
            return;
        }
        if (data.content != null && !data.content.isEmpty()) {
            view_error_view.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            mAdapter.setData(data.content);
        } else {
            view_error_view.setVisibility(View.VISIBLE);
            view_error_view.setPersonDataEmpty("暂无数据", -80);
            rv_list.setVisibility(View.GONE);
        }
    }

    @MVP_Itr()
    public void refreshDataFail(String message) {
        view_error_view.setVisibility(View.VISIBLE);
        view_error_view.setPersonNetEmpty(-80);
        rv_list.setVisibility(View.GONE);

        // Posted on failure too, so whoever waits on REFRESH_FINISHED is released in both cases.
        RxBus.getDefault().post("REFRESH_FINISHED", new Object());

        MyToast.getInstance().showShortToast(getContext(), getString(R.string.works_request_failed));
    }

    @MVP_Itr()
    public void loadMoreDataSuccess(WorksBean data) {
        mCurrentPage += 1;
        // The footer stops at once, but the rows are added 500 ms later through mHandler.
        srl_sub_list.finishLoadMore();
        if (mHandler != null) {
            Message message = Message.obtain();
            message.obj = data;
            // START_PAGE_NUMBER (0) doubles as the message tag that handleMessage checks.
            message.what = START_PAGE_NUMBER;
            mHandler.sendMessageDelayed(message, 500);
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_PAGE_NUMBER) {
                if (mAdapter == null) {
                    return;
                }
                WorksBean res = (WorksBean) msg.obj;
                mAdapter.addData(res.content);
            }
        }
    };

    @MVP_Itr()
    public void loadMoreDataFail(String message) {
        srl_sub_list.finishLoadMore();
        MyToast.getInstance().showShortToast(getContext(), getString(R.string.works_request_failed));
    }

    @MVP_Itr()
    public void noMoreData() {
        srl_sub_list.finishLoadMore();
        // Stops further pull-up requests until refreshData turns load-more back on.
        srl_sub_list.setEnableLoadMore(false);
    }

    public void setLongitudeAndLatitude(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;

        isLocationInited = true;
        //刷新不到数据，但是定位回来了，重新刷一次数据
        if (mAdapter != null && (mAdapter.mDataList == null || mAdapter.mDataList.isEmpty())) {
            refreshData();
        }
    }

    public WorksListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the "sendsuccess" subscription so updates no longer reach a destroyed view.
        RxBus.getDefault().unregister(mUpdateDataDispo);
    }

    @Override
    public void refresh() {
        // The empty view's retry sends the stored coordinates, and it does not reset
        // mCurrentPage.
        if (mPresenter != null) {
            mPresenter.getRefreshData(mType, mLongitude, mLatitude);
        }
    }

    @Override
    public void Skip() {

    }
}
