/*
 * Shows a student's works in a two-column staggered grid. It loads them through the works-list
 * presenter, always passing 3 as the first argument, and reacts to the presenter's callbacks.
 * initView reads studentId, builds the presenter, adapter and load-more handler, and initData
 * fetches the first page and subscribes to the RxBus "sendcenter" event. A successful first load
 * replaces the list and records mUTime; load-more then sends mUTime with the page counter and
 * appends what comes back. The host's tabs are updated only when the host is MyHomePageActivity.
 */
package com.drabero.works.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.adapter.WorksListAdapter;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.listofworksdetails.activity.ListOfWorksDetailsActivity;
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
import java.util.Objects;

/**
 * The methods marked MVP_Itr below are the view callbacks for the presenter delegate created in
 * initView.
 */
@MVP_V(key = "WorksListFragment", packaged = "com.drabero.works.mvp", presenters = WorksListPresenter.class)
public class LikeFragment extends BaseFragment implements EmptyLottieView.ClickRefresh{

    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    /**
     * mUTime holds the utime of the first item of the last full load. Load-more sends no request
     * while it is empty.
     */
    private String mStudentId, mUTime;
    private WorksListAdapter mAdapter;
    private ArrayList<WorksBean.ContentBean> mList = new ArrayList();
    private Disposable mUpdateDataDispo;
    private IWorksListPresenter mPresenter;
    @BindView(R2.id.srl_sub_list)
    SmartRefreshLayout srl_sub_list;

    @BindView(R2.id.empty_null)
    EmptyLottieView sv_data_empty_rootview;

    /**
     * The first load passes 0 and ignores this counter. The first load-more sends 1, and after it
     * succeeds page becomes 2.
     */
    private int page = 1;
    private WorksBean list;
    //总数
    private int totalElements;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_like_list;
    }

    @Override
    public void initView() {
        // requireNonNull throws if the fragment has no arguments at all. A missing studentId only
        // yields null, and then no request is sent.
        mStudentId = Objects.requireNonNull(getArguments()).getString("studentId");
        mPresenter = WorksListFragmentMvpManager.createWorksListPresenterDelegate(this);
        //等宽不等高 瀑布流效果
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // A value of 0 is GAP_HANDLING_NONE. Instead, the scroll listener below calls
        // invalidateSpanAssignments so the columns are recomputed as items of different heights
        // arrive.
        sgm.setGapStrategy(0);
        rv_list.setLayoutManager(sgm);

        //关闭刷新动画
        ((DefaultItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // Disabling change animations and giving them zero duration makes an item updated in place
        // redraw at once, without a crossfade. Both casts assume the default animator is still
        // installed.
        rv_list.getItemAnimator().setChangeDuration(0);

        mAdapter = new WorksListAdapter(getContext(), mList);
        rv_list.setAdapter(mAdapter);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sgm.invalidateSpanAssignments();
            }
        });

        srl_sub_list.setEnableRefresh(false);//下拉刷新
        srl_sub_list.setEnableLoadMore(true);//上拉加载
        refreshSetting(srl_sub_list);
        srl_sub_list.setOnLoadMoreListener(layout -> {
            if (!TextUtils.isEmpty(mUTime) && !TextUtils.isEmpty(mStudentId)) {
                mPresenter.getLoadMoreData4PersonalCenter(3, page, "0" , mUTime, mStudentId);
            }

        });
        mAdapter.setItemOnClickLike(new WorksListAdapter.ItemOnClickLike() {
            @Override
            public void onClickLike(WorksBean.ContentBean bean) {
                //点击item,进入详情
                Intent mIntent = new Intent(getActivity(), ListOfWorksDetailsActivity.class);
                if (bean != null) {
                    mIntent.putExtra("bean", bean);
                }
                startActivity(mIntent);
            }

            @Override
            public void onClickZan(WorksBean.ContentBean bean, boolean isLike) {
                // A false isLike means the item was just unliked. It is removed only when the page
                // being viewed belongs to the logged-in user.
                if (!isLike && !TextUtils.isEmpty(mStudentId)) {//当前状态是喜欢，点击--》不喜欢，刷新recyclerView
                    //自己的主页才移除该item
                    if (UserManager.getInstance().getUserEntity().getId().equals(mStudentId)) {
                        mAdapter.removeBean(bean);
                    }
                }

                if (getActivity() instanceof MyHomePageActivity) {
                    ((MyHomePageActivity) getActivity()).changeTabLayout(isLike, false);
                }
            }
        });
        sv_data_empty_rootview.setClickRefresh(LikeFragment.this);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(mStudentId)) {
            // The first page passes 0 as the page number and "0" in both string positions that
            // load-more fills with "0" and mUTime.
            mPresenter.getLoadMoreData4PersonalCenter(3, 0, "0", "0", mStudentId);
        }
        //接收作品点赞状态的变化
        if (mUpdateDataDispo != null) {
            RxBus.getDefault().unregister(mUpdateDataDispo);
        }
        mUpdateDataDispo = RxBus.getDefault().register("sendcenter", WorksBean.ContentBean.class, AndroidSchedulers.mainThread())
                .subscribe(bean -> updateDataInList(bean));
    }

    /**
     * 供外部调用
     * 自动刷新 当前tab
     */
    public void upDateList() {
        // Resetting page to 1 means the next load-more after this reload asks for page 1 again.
        if (!TextUtils.isEmpty(mStudentId)) {
            page = 1;
            mPresenter.getLoadMoreData4PersonalCenter(3, 0, "0", "0", mStudentId);
        }
    }

    private void updateDataInList(WorksBean.ContentBean bean) {
        // Events without a bean or an id are ignored. For the rest, a like value of "1" tells the
        // host the work is liked.
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            return;
        }
        if (getActivity() instanceof MyHomePageActivity) {
            ((MyHomePageActivity) getActivity()).changeTabOtherBack("1".equals(bean.like));
        }
    }

    @MVP_Itr
    public void refreshDataSuccess(WorksBean list) {
        LoadingUtils.getInstance().dissmiss();
        this.list = list;
        srl_sub_list.finishLoadMore();
        if (list != null) {
            // parseInt throws NumberFormatException if totalElements is null or not numeric.
            totalElements = Integer.parseInt(list.getTotalElements());
            //1.判断数据
            if (list.getContent() != null && list.getContent().size() > 0) {
                for (int i = 0; i < list.getContent().size(); i++) {
                    // mUTime ends up as the utime of the first item of this page, which is the
                    // value load-more sends back.
                    mUTime = list.getContent().get(0).getUtime();
                }
                rv_list.setVisibility(View.VISIBLE);
                sv_data_empty_rootview.setVisibility(View.GONE);
                //获取到数据
                ArrayList<WorksBean.ContentBean> content = list.getContent();
                //清除老的数据
                mList.clear();
                //加入新的数据
                mList.addAll(content);
                //更新ui
                mAdapter.setData(mList);
            } else {
                rv_list.setVisibility(View.GONE);
                sv_data_empty_rootview.setVisibility(View.VISIBLE);
                // The text asks the user to go like works. The -150 is passed to the empty view
                // together with it.
                sv_data_empty_rootview.setPersonDataEmpty("快去点赞喜欢的作品吧～", -150);
            }
        }

    }

    @MVP_Itr
    public void noMoreData() {
        srl_sub_list.finishLoadMore();
        // Load-more stays off after this, because nothing in this class turns it back on.
        srl_sub_list.setEnableLoadMore(false);
    }

    @MVP_Itr
    public void refreshDataFail(String message) {
        // A failed first load hides the list even if it already had items, and shows the
        // network-empty state.
        LoadingUtils.getInstance().dissmiss();
        rv_list.setVisibility(View.GONE);
        sv_data_empty_rootview.setVisibility(View.VISIBLE);
        sv_data_empty_rootview.setPersonNetEmpty(-150);
        MyToast.getInstance().showShortToast(getActivity(),getString(R.string.works_request_failed));
    }

    @MVP_Itr
    public void loadMoreDataSuccess(WorksBean bean) {
        // The counter moves forward only when a load-more succeeds, so a failed load-more asks for
        // the same page again next time.
        page++;
        srl_sub_list.finishLoadMore();
        //加入新的数据
        mAdapter.addData(bean.content);
    }

    @MVP_Itr
    public void loadMoreDataFail(String message) {
        srl_sub_list.finishLoadMore();
        MyToast.getInstance().showShortToast(getActivity(), getString(R.string.works_request_failed));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the "sendcenter" subscription when the view is destroyed.
        RxBus.getDefault().unregister(mUpdateDataDispo);
    }

    @Override
    public void Skip() {

    }

    @Override
    public void refresh() {
        // Reloads this list and then the host's data. The cast requires the host to be
        // MyHomePageActivity.
        initData();
        ((MyHomePageActivity) Objects.requireNonNull(getActivity())).initData();
    }
}
