/*
 * Shows one student's works in a paged RecyclerView and keeps the rows in step with like and
 * comment changes sent over RxBus. initView reads the student id, creates the presenter and sets
 * up load-more paging, scroll handling and the bus subscription. initData relies on mPresenter and
 * mStudentId from initView, so initView must run first. The presenter answers through the @MVP_Itr
 * callbacks, which share page and mId with the requests: a first-page result sets mId, and
 * load-more sends it with the next page number. One MediaPlayerManager is shared with the adapter,
 * stopped on scroll, pause and stop, and released with the view.
 */
package com.drabero.works.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drabero.commonlib.errohandler.Log;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.adapter.PeopleListAdapter;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.mycenter.MyHomePageActivity;
import com.drabero.works.presenter.WorksListPresenter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implementing ClickRefresh lets the empty view call refresh() when tapped; the view is registered
 * in initView.
 */
@MVP_V(key = "WorksListFragment", packaged = "com.drabero.works.mvp", presenters = WorksListPresenter.class)
public class PeopleFragment extends BaseFragment implements EmptyLottieView.ClickRefresh {

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.srl_sub_list)
    SmartRefreshLayout srl_sub_list;
    @BindView(R2.id.empty_null)
    EmptyLottieView empty_null;
    @BindView(R2.id.rlTimeline)
    RelativeLayout rlTimeline;
    /**
     * Id of the first item of the last non-empty first-page result; load-more sends nothing while
     * it is empty.
     */
    private String mId;
    private String userId;
    /**
     * Zero-based page index; it is incremented before each load-more request and rolled back when
     * that request fails.
     */
    private int page = 0;
    /**
     * The host context, cast in onAttach; it receives the first item of each non-empty first-page
     * result.
     */
    private GetDataListener mListener;
    /**
     * Backs the adapter built in refreshDataSuccess and is cleared and refilled on each non-empty
     * first-page result.
     */
    public List<WorksBean.ContentBean> mList = new ArrayList<>();
    private PeopleListAdapter adapter;
    private IWorksListPresenter mPresenter;
    /**
     * Shared with the adapter so this fragment can stop or release playback for any row.
     */
    private MediaPlayerManager playerManager;
    private WorksBean.ContentBean contentBean;
    /**
     * Subscription to the "sendsuccess" event, ended in onDestroyView.
     */
    private Disposable mUpdateDataDispo;
    private String mStudentId;

    public interface GetDataListener {
        void getData(WorksBean.ContentBean content);
    }


    @Override
    public int getLayoutID() {
        return R.layout.works_people_fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException unless the host implements GetDataListener, so only
        // such a context can host this fragment.
        mListener = (GetDataListener) context;
        super.onAttach(context);
    }
    @Override
    public void Skip() {

    }

    @Override
    public void refresh() {
        // Reloads the first page here, then asks the host to reload. requireNonNull throws if the
        // fragment is detached, and the cast fails for any host other than MyHomePageActivity.
        initData();
        ((MyHomePageActivity) Objects.requireNonNull(getActivity())).initData();//刷新前页面的

    }

    @Override
    public void initView() {
        mPresenter = WorksListFragmentMvpManager.createWorksListPresenterDelegate(this);
        playerManager = new MediaPlayerManager();
        userId = UserManager.getInstance().getUserEntity().getId();
        // getArguments must not be null. A missing "studentId" leaves mStudentId null, and then
        // neither initData nor load-more sends a request.
        mStudentId = Objects.requireNonNull(getArguments()).getString("studentId");
        // Only load-more is enabled here; the first page comes from initData.
        srl_sub_list.setEnableRefresh(false);
        srl_sub_list.setEnableLoadMore(true);
        refreshSetting(srl_sub_list);
        // Pull-to-refresh is off, so paging happens only here. The page counter advances only when
        // the request below is sent.
        srl_sub_list.setOnLoadMoreListener(refreshLayout -> {//加载更多
            if (!TextUtils.isEmpty(mId) && !TextUtils.isEmpty(mStudentId)) {
                page++;
                mPresenter.getLoadMoreData4PersonalCenter(4, page, mId, "0", mStudentId);
            }
        });
        initSoll();


        //注册RXBus
        mUpdateDataDispo = RxBus.getDefault()
                .register("sendsuccess", WorksBean.ContentBean.class, AndroidSchedulers.mainThread())
                .subscribe(contentBean -> updateDataInList(contentBean));


        empty_null.setClickRefresh(this);
    }


    /**
     * 滚动列表时停止播放
     */
    private void initSoll() {
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle, dragging or settling, stops the shared player.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    playerManager.stop();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initData() {
        // Without a student id no request is sent and the list stays as it is.
        if (!TextUtils.isEmpty(mStudentId)) {
            // The first load passes "0" where paging passes mId. It always starts from the first
            // page.
            page = 0;
            mPresenter.getLoadMoreData4PersonalCenter(4, page, "0", "0", mStudentId);
        }
    }


    //==================更新数据====================================
    private void updateDataInList(WorksBean.ContentBean concentBeanFromPlay) {
        // An event without an id can't be matched to a row, so it is ignored.
        if (concentBeanFromPlay == null || TextUtils.isEmpty(concentBeanFromPlay.getId())) {
            return;
        }
        // There is nothing to update before a first page has built an adapter.
        if (adapter == null || adapter.mDataList == null || adapter.mDataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < adapter.mDataList.size(); i++) {//依次遍历当前集合中的数据
            // Only the first row with the same id is changed. Its like and comment fields are
            // copied from the event, and all other fields keep their loaded values.
            if (concentBeanFromPlay.getId().equals(adapter.mDataList.get(i).getId())) {
                //更新数据
                WorksBean.ContentBean itemData = adapter.mDataList.get(i);
                itemData.likeCount = concentBeanFromPlay.likeCount;
                itemData.like = concentBeanFromPlay.like;
                itemData.worksUserLikeList = concentBeanFromPlay.worksUserLikeList;
                itemData.commentUserModelList = concentBeanFromPlay.commentUserModelList;
                itemData.commentCount = concentBeanFromPlay.commentCount;
                break;//找到后跳出循环
            }
        }
        // Redraws the whole list, even when no row matched.
        adapter.notifyDataSetChanged();
    }


    /**
     * 存放集合
     */
    @MVP_Itr
    public void refreshDataSuccess(WorksBean worksBean) {
        LoadingUtils.getInstance().dissmiss();
        srl_sub_list.finishLoadMore();
        LoadingUtils.getInstance().dissmiss();
        // A null response only closes the loading state and finishes load-more.
        if (worksBean != null) {
            if (worksBean.getContent() != null && worksBean.getContent().size() > 0) {
                for (int i = 0; i < worksBean.getContent().size(); i++) {
                    // Every pass reads item 0, so mId ends as the first item's id, and later
                    // load-more requests send that id.
                    mId = worksBean.getContent().get(0).getId();
                    WorksBean.ContentBean bean = worksBean.getContent().get(0);
                    mListener.getData(bean);
                }
                // A first-page result replaces the list and builds a new adapter on it, so rows
                // added by earlier paging are dropped.
                mList.clear();
                mList.addAll(worksBean.getContent());
                rlTimeline.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);
                empty_null.setVisibility(View.GONE);
                recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycleView.setHasFixedSize(true);
                adapter = new PeopleListAdapter(getActivity(), R.layout.item_personalportfoli, mList, playerManager);
                recycleView.setAdapter(adapter);
            } else {
                rlTimeline.setVisibility(View.GONE);
                recycleView.setVisibility(View.GONE);
                empty_null.setVisibility(View.VISIBLE);
                empty_null.setPersonDataEmpty("还没有上传作品哦～", -150);
            }
            // This also runs in the empty branch, where an adapter left from an earlier result
            // gets the listener again.
            if (adapter != null) {
                adapter.setItemOnClickInterface(new PeopleListAdapter.ItemOnClickInterface() {
                    @Override
                    public void onItemClick(WorksBean.ContentBean contentBean, boolean isselfcreate) {
                        // Tabs switch only when the host is MyHomePageActivity; otherwise a tap
                        // does nothing here.
                        if (getActivity() instanceof MyHomePageActivity) {
                            ((MyHomePageActivity) getActivity()).changeTabLayout(isselfcreate, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * 没有更多了
     */
    @MVP_Itr
    public void noMoreData() {
        srl_sub_list.finishLoadMore();
        // Turns off load-more, so scrolling to the end no longer sends page requests.
        srl_sub_list.setEnableLoadMore(false);
    }

    /**
     * 请求失败
     */
    @MVP_Itr
    public void refreshDataFail(String error) {
        LoadingUtils.getInstance().dissmiss();
        // Shows the network-error empty view in place of the list; mList and the adapter are left
        // unchanged.
        rlTimeline.setVisibility(View.GONE);
        recycleView.setVisibility(View.GONE);
        empty_null.setVisibility(View.VISIBLE);
        empty_null.setPersonNetEmpty(-150);
        MyToast.getInstance().showShortToast(getActivity(), getString(R.string.works_request_failed));
    }

    /**
     * 返回加载更多数据
     */
    @MVP_Itr
    public void loadMoreDataSuccess(WorksBean worksBean) {
        srl_sub_list.finishLoadMore();
        // Expects a non-null worksBean and an adapter built by an earlier non-empty first-page
        // result.
        adapter.addData(worksBean.content);
    }

    /**
     * 加载失败请求失败
     */
    @MVP_Itr
    public void loadMoreDataFail(String error) {
        // Undoes the increment made in the load-more listener, so the next attempt asks for the
        // same page. For example, if the request for page 2 fails, page goes back to 1, and the
        // next load-more sends 2 again.
        if (page > 0) {
            page--;
        }
        srl_sub_list.finishLoadMore();
        MyToast.getInstance().showShortToast(getActivity(), getString(R.string.works_request_failed));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerManager != null) {
            playerManager.release();
        }
        // Ends the "sendsuccess" subscription so bus events no longer reach this fragment's list
        // after its view is gone.
        RxBus.getDefault().unregister(mUpdateDataDispo);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w("MJ====", "onPause");
        if (playerManager != null) {
            // Playback stops whenever the fragment pauses, and again in onStop.
            playerManager.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerManager != null) {
            playerManager.stop();
        }
        Log.w("MJ====", "onStop");
    }

}
