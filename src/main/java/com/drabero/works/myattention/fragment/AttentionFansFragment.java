/*
 * Shows a paged list of either followed users (type 0) or fans (type 1) for the user id stored
 * under "WORKSLISTID", and lets the viewer follow or unfollow people from the list. initView reads
 * the type, creates the presenter and wires the list, scroll listener and refresh layout. initData
 * checks login and asks the presenter for page mPage; the presenter answers through the @MVP_Itr
 * callbacks. mPage is shared by refresh, load-more and those callbacks. A follow click saves its
 * row in mBean and mClickPosition for setAttentionStatusSuccess, which updates that row, the
 * host's tab counts and RxBus listeners.
 */
package com.drabero.works.myattention.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyHeaderView;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.mvp.manager.AttentionFragmentMvpManager;
import com.drabero.works.mvp.presenter.IAttentionFragmentPresenter;
import com.drabero.works.myattention.activity.AttentionFansActivity;
import com.drabero.works.myattention.adapter.AttentionFansAdapter;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.myattention.bean.AttentionFansListBean;
import com.drabero.works.myattention.persenter.AttentionPresenter;
import com.drabero.works.worksTwo.activity.MyHomePageActivityTwo;
import com.drabero.works.worksTwo.bean.worksdetails.RxBuxIzanBean;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@MVP_V(key = "AttentionFansFragment",
        packaged = "com.drabero.works.mvp",
        presenters = {AttentionPresenter.class})
public class AttentionFansFragment extends BaseFragment implements EmptyLottieView.ClickRefresh, AttentionFansAdapter.OnItemViewClick {
    @BindView(R.id.srl_sub_list)
    SmartRefreshLayout srl_sub_list;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.empty_null)
    EmptyLottieView emptyNull;

    private LinearLayoutManager layoutManager;
    private int mType;//0关注 1粉丝
    private String mUserId;//当前用户Id
    // Null until initView runs; getData checks for null so a request before initView does nothing.
    private IAttentionFragmentPresenter mPersenter;
    // Zero-based page index: 0 makes a success replace the list, above 0 makes it append;
    // load-more raises it before the request and getListFail lowers it again.
    private int mPage = 0;
    private AttentionFansAdapter mAdapter;
    // Set from bean.isLast() after each successful page; it controls both load-more and the "no
    // more data" footer shown by the scroll listener.
    private boolean isNeedLoadMore = true;//是否需要加载更多
    // mBean and mClickPosition keep the clicked row from onClickAttention until the follow result
    // arrives; a newer click overwrites both.
    private AttentionFansListBean.ContentBean mBean;
    private int mClickPosition;
    private String mUserName;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int mLastVisibleItemPosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Saved on every scroll so that the idle-state check can tell whether the last row is
            // on screen.
            mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //滑到底部且没有更多数据时显示“没有更多数据”
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == mAdapter.getItemCount()
                    && !isNeedLoadMore && srl_sub_list != null) {
                // Example: with 40 rows loaded and row 39 the last visible, 39 + 1 == 40, so once
                // scrolling stops and isNeedLoadMore is false the footer is set to its
                // no-more-data state.
                setNoMoreDataView(srl_sub_list);
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.works_fragment_attention_fans;
    }

    @Override
    public void initView() {
        if (getArguments() != null)
            mType = getArguments().getInt("type", 0);
        // Assigns a static field, so the new footer text applies to every ClassicsFooter in the
        // app, not only this list.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.public_no_moredata);
        // The list owner comes from MMKV, while the follower name sent with follow requests comes
        // from the logged-in user in initData.
        mUserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        mPersenter = AttentionFragmentMvpManager.createAttentionFragmentPresenterDelegate(this);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new AttentionFansAdapter(getContext(), R.layout.works_item_attntion);
        rvList.setAdapter(mAdapter);
        rvList.addOnScrollListener(mOnScrollListener);
        mAdapter.setOnItemViewClick(this);
        initRefreshLayout();
        emptyNull.setClickRefresh(this);
    }

    /**
     * 初始化刷新
     */
    private void initRefreshLayout() {
        refreshSetting(srl_sub_list);//刷新设置
        MyHeaderView headerView = new MyHeaderView(this.getActivity());
        srl_sub_list.setRefreshHeader(headerView);
        srl_sub_list.setEnableRefresh(true);
        srl_sub_list.setEnableLoadMore(true);
        //下拉刷新
        srl_sub_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 0;
                // Page 0 makes getListSuccess replace the adapter data instead of appending.
                initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; if it fails, getListFail lowers it again so the next
                // load-more asks for the same page.
                mPage++;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        LoginBean user = UserManager.getInstance().getLoginBean();
        // Without a logged-in user with a non-empty id, no request is sent and the login route is
        // opened.
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            mUserName = user.getUser().getUsername();
            getData();
        } else {
            ARouter.getInstance().build("/main/LoginActivity").navigation();
        }
    }

    /**
     * 根据不同的类型刷数据
     */
    private void getData() {
        if (mPersenter != null)
            mPersenter.getAttentionListData(mUserId, mType, mPage, 20);
    }

    @MVP_Itr
    public void getListSuccess(AttentionFansListBean bean) {
        // The argument is a delay in milliseconds, so the refresh header stays visible about one
        // more second.
        srl_sub_list.finishRefresh(1000);
        srl_sub_list.finishLoadMore();
        List<AttentionFansListBean.ContentBean> list = bean.getContent();
        if (list != null && list.size() > 0) {
            rvList.setVisibility(View.VISIBLE);
            emptyNull.setVisibility(View.GONE);
            // Example: after a refresh (page 0) the 20 new rows replace the list; after a
            // load-more (page 1) they are added after the existing 20.
            if (mPage == 0)
                mAdapter.setNewData(list);
            else {
                mAdapter.addDataAll(list);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            //没有数据了显示空视图
            if (mPage == 0) showNetErrOrEmptyView(true);
        }
        //没有数据了 不需要加载更多
        isNeedLoadMore = !bean.isLast();
        // Turning load-more off on the last page stops further page requests until a refresh turns
        // it on again.
        srl_sub_list.setEnableLoadMore(isNeedLoadMore);
    }

    /**
     * 列表点击跳转个人页
     *
     * @param view   当前点击视图
     * @param userId 点击人的Id
     */
    @Override
    @SingleClick
    public void onClickItem(View view, String userId) {
        Intent intent = new Intent(getActivity(), MyHomePageActivityTwo.class);
        intent.putExtra("WORKSUSERID", userId);
        startActivity(intent);
    }

    /**
     * 点击关注
     *
     * @param view     当前点击视图
     * @param bean     点击的条目数据
     * @param position 点击的位置
     */
    @SingleClick
    @Override
    public void onClickAttention(View view, AttentionFansListBean.ContentBean bean, int position) {
        this.mBean = bean;
        this.mClickPosition = position;
        // The loading dialog is closed by setAttentionStatusSuccess or one of the failure
        // callbacks.
        LoadingUtils.getInstance().showLoading(getActivity());
        String status = bean.getFollowStatus();
        // BACK_FOLLOWED or DEFAULT means the viewer does not follow this user yet, so a follow
        // request is sent; FOLLOWED or BOTH_FOLLOWED sends an unfollow request.
        if ("BACK_FOLLOWED".equals(status) ||
                "DEFAULT".equals(status)) {
            //关注
            mPersenter.setAttentionStatus(mUserId, mUserName, bean.getId(), bean.getUsername());
        } else if ("FOLLOWED".equals(status)
                || "BOTH_FOLLOWED".equals(status)) {
            //取消关注
            mPersenter.cancelAttention(mUserId, bean.getId());
        }
    }

    @MVP_Itr
    public void setAttentionStatusSuccess(AttentionBean bean) {
        // Handles the answer to both follow and unfollow requests; the status returned decides
        // which one happened.
        if (mBean != null) {
            LoadingUtils.getInstance().dissmiss();
            String status = bean.getFollowStatus();
            // Writing the server status into the row bean lets the rebind below show the new
            // button state.
            mBean.setFollowStatus(status);
            if ("BACK_FOLLOWED".equals(status) ||
                    "DEFAULT".equals(status)) {
                //取消成功 -1
                setAttentionCount(false, mType);
            } else if ("FOLLOWED".equals(status)
                    || "BOTH_FOLLOWED".equals(status)) {
                //关注成功 +1
                setAttentionCount(true, mType);
            }
            //局部刷新
            mAdapter.notifyItemChanged(mClickPosition, "e");
            RxBuxIzanBean rxBuxIzanBean = new RxBuxIzanBean(3);
            rxBuxIzanBean.setAttentionstatus(status);
            rxBuxIzanBean.setUserId(bean.getFollowUserId());
            // Sends the new status and the followed user's id on the "updata_attention" channel so
            // other RxBus subscribers can update their own views.
            RxBus.getDefault().post("updata_attention", rxBuxIzanBean);
        }
    }

    private void setAttentionCount(boolean isAdd, int type) {
        ((AttentionFansActivity) getActivity()).changeTabAttention(isAdd, type);
    }

    @MVP_Itr
    public void getListFail(String msg) {
        LoadingUtils.getInstance().dissmiss();
        // Example: a load-more that raised mPage from 1 to 2 and failed puts it back to 1.
        if (mPage > 0) mPage--;
        if (srl_sub_list != null) {
            srl_sub_list.finishRefresh();
            srl_sub_list.finishLoadMore();
        }
        // Any list failure, even on a later page, hides the list and shows the network-error view.
        showNetErrOrEmptyView(false);
    }

    @MVP_Itr
    public void setAttentionStatusFailed(String msg) {
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(getActivity(), "关注失败");
    }

    @MVP_Itr
    public void cancelAttentionFailed(String msg) {
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(getActivity(), "取消关注失败");
    }

    /**
     * 显示空页面 网络异常
     */
    private void showNetErrOrEmptyView(boolean isDataEmpty) {
        // Both views may be null after unbind, so the empty view is changed only while they are
        // still bound.
        if (rvList != null && emptyNull != null) {
            rvList.setVisibility(View.GONE);
            emptyNull.setVisibility(View.VISIBLE);
            int pixelSize = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_180);
            //空视图上移
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyNull.getLayoutParams();
            // A negative top margin moves the empty view up by the dp_180 size; this assumes its
            // parent is a RelativeLayout.
            layoutParams.topMargin = -pixelSize;
            emptyNull.setLayoutParams(layoutParams);
            if (isDataEmpty)
                emptyNull.setDataEmpty(mType == 0 ? "赶快关注您喜欢的小艺术家吧！" : "你还没有粉丝哦~");
            else
                emptyNull.setNetEmpty();
        }
    }

    // Called from the empty view's retry action: it hides that view and reloads from the first
    // page.
    @Override
    public void refresh() {
        emptyNull.setVisibility(View.GONE);
        mPage = 0;
        initData();
    }

    @Override
    public void Skip() {

    }
}
