/*
 * Shows a two-column staggered grid of works for the owner ID passed in the fragment arguments,
 * loaded 20 at a time through a presenter delegate together with the viewer ID read from MMKV.
 * initView builds the presenter, adapter, listeners and scroll handling, and upDateList does
 * nothing until that presenter exists. The presenter answers through the @MVP_Itr methods, which
 * stop the footer animation and then fill the adapter, extend it, or swap the list for the empty
 * view. The page field is shared by the load-more listener, upDateList and the load-more failure
 * path. Un-liking an item in one's own list removes it at once.
 */
package com.drabero.works.worksTwo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.worksTwo.activity.ListOfWorksDetailsActivityTwo;
import com.drabero.works.worksTwo.activity.MyHomePageActivityTwo;
import com.drabero.works.worksTwo.adapter.WorksListAdapter;
import com.drabero.works.worksTwo.bean.WorksListTabBean;
import com.drabero.works.worksTwo.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.worksTwo.mvp.presenter.ITestWorksPersenter;
import com.drabero.works.worksTwo.persenter.TestWorksPersenter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;
import java.util.Objects;

/**
 * 作品列表
 */
@MVP_V(key = "WorksListFragment", packaged = "com.drabero.works.mvp", presenters = {TestWorksPersenter.class})
public class LikeFragment extends BaseFragment implements EmptyLottieView.ClickRefresh {

    // Filled by LikeFragment_ViewBinding from the inflated layout and set back to null when the
    // bindings are cleared.
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    @BindView(R2.id.srl_sub_list)
    SmartRefreshLayout srl_sub_list;

    @BindView(R2.id.empty_null)
    EmptyLottieView emptyNull;

    private WorksListAdapter mAdapter;

    // Null until initView creates it through the MVP manager; upDateList checks for that.
    private ITestWorksPersenter mPresenter;

    // Zero-based page index sent with each request; initData reuses its current value rather than
    // resetting it to 0.
    private int page = 0;
    // ID stored in MMKV under "WORKSLISTID"; onClickZan compares it with mWorksUserId to tell
    // whether this is the viewer's own list.
    private String mUserId;
    private String mWorksUserId;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_like_listtwo;
    }

    @Override
    public void initView() {
        // REFRESH_FOOTER_NOTHING is a static field, so this text applies to every ClassicsFooter
        // created afterwards, not only this list's footer.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.public_no_more_data);
        mUserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        // requireNonNull makes a missing arguments bundle fail here with NullPointerException; a
        // bundle without "WORKSUSERID" yields null instead.
        mWorksUserId = Objects.requireNonNull(getArguments()).getString("WORKSUSERID");
        mPresenter = WorksListFragmentMvpManager.createTestWorksPersenterDelegate(this);




        // Two vertical columns; GAP_HANDLING_NONE turns off the manager's own moving of items
        // between columns to close gaps.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        sgm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        rv_list.setLayoutManager(sgm);
        //关闭条目变更动画
        ((DefaultItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and a zero change duration, the partial notifyItemChanged
        // updates redraw a cell in place without a cross-fade.
        rv_list.getItemAnimator().setChangeDuration(0);
        // The adapter gets the owner ID too.
        mAdapter = new WorksListAdapter(getContext(), mWorksUserId);
        rv_list.setAdapter(mAdapter);

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Clears every cached item-to-column assignment and requests a layout on each
                // scroll step, so columns are recomputed as new items come into view.
                sgm.invalidateSpanAssignments();
            }
        });


        // 只加载更多
        srl_sub_list.setEnableRefresh(false);
        srl_sub_list.setEnableLoadMore(true);
        // 刷新设置
        refreshSetting(srl_sub_list);
        // The page is advanced before the request. A failed load-more rolls it back, so the next
        // attempt asks for the same page again.
        srl_sub_list.setOnLoadMoreListener(layout -> {
                    page++;
                    upDateList();
                }
        );

        // Tapping the empty view calls refresh() below.
        emptyNull.setClickRefresh(this);

        /**
         * 点击条目
         */
        mAdapter.setItemOnClickLike(new WorksListAdapter.ItemOnClickLike() {
            @Override
            public void onClickLike(WorksListTabBean.ContentBean bean) {
                // Opens the detail screen with the tapped work's ID and its owner's ID.
                Intent intent = new Intent(getActivity(), ListOfWorksDetailsActivityTwo.class);
                intent.putExtra("pageName", "我的-作品详情页");
                intent.putExtra("worksId", bean.getWorksEs().getId());
                intent.putExtra("WORKSUSERID", bean.getWorksEs().getUser_id());
                startActivity(intent);
            }

            @Override
            public void onClickZan(WorksListTabBean.ContentBean bean, boolean isLike) {
                // Removal needs all three: the item was un-liked, the owner ID is non-empty, and
                // it equals the viewer ID. Example: both IDs equal and isLike false removes the
                // bean; isLike true, or a different owner, keeps it.
                if (!isLike && !TextUtils.isEmpty(mWorksUserId) && mWorksUserId.equals(mUserId)) {
                    mAdapter.removeBean(bean);
                }
                // The host's tabs are updated only when it is MyHomePageActivityTwo; this list
                // passes false where PeopleFragment passes true.
                if (getActivity() instanceof MyHomePageActivityTwo){
                    ((MyHomePageActivityTwo)getActivity()).changeTabLayout(isLike,false);
                }
            }
        });
    }

    @Override
    public void initData() {
        upDateList();
    }

    /**
     * 加载更多数据
     */
    public void upDateList() {
        // Requests 20 items for the current page; the first argument is 6 here and 5 in
        // PeopleFragment, which makes the same presenter call.
        if (mPresenter != null)
            mPresenter.getLoadMoreData4PersonalCenter(6, mUserId, mWorksUserId, 20, page);
    }

    @MVP_Itr()
    public void refreshDataSuccess(WorksListTabBean bean) {
        // Hides the loading dialog and ends the footer animation first; a non-null bean with an
        // empty or null list falls through to the empty view, while a null bean leaves visibility
        // as it was.
        LoadingUtils.getInstance().dissmiss();
        srl_sub_list.finishLoadMore();
        if (bean!=null) {
            srl_sub_list.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.VISIBLE);
            emptyNull.setVisibility(View.GONE);
            List<WorksListTabBean.ContentBean> content = bean.getContent();
            if (content != null && content.size() > 0) {
                mAdapter.setData(content);
            }else showNetErrOrEmptyView(true);
        }
    }

    @MVP_Itr()
    public void noMoreData() {
        setNoMoreDataView(srl_sub_list);
    }

    @MVP_Itr()
    public void refreshDataFail(String message) {
        LoadingUtils.getInstance().dissmiss();
        // Shows the network-error variant of the empty view, then a failure toast.
        showNetErrOrEmptyView(false);
        MyToast.getInstance().showShortToast(getActivity(), getString(R.string.works_request_failed));
    }

    @MVP_Itr()
    public void loadMoreDataSuccess(WorksListTabBean bean) {
        srl_sub_list.finishLoadMore();
        // Appends the next page once the footer has stopped.
        mAdapter.addData(bean.getContent());
    }

    @MVP_Itr()
    public void loadMoreDataFail(String message) {
        // Undoes the increment made in the load-more listener.
        page--;
        srl_sub_list.finishLoadMore();
        MyToast.getInstance().showShortToast(getActivity(), getString(R.string.works_request_failed));
    }

    @Override
    public void refresh() {
        // Reloads this list, then the host's data; the cast throws ClassCastException if the host
        // is not MyHomePageActivityTwo, and requireNonNull throws when detached.
        initData();
        ((MyHomePageActivityTwo)Objects.requireNonNull(getActivity())).initData();
    }

    @Override
    public void Skip() {

    }

    // The null checks skip the switch when the views are unbound; true shows the "like some works"
    // prompt, false the network-error state, both with -110.
    private void showNetErrOrEmptyView(boolean isDataEmpty) {
        if (srl_sub_list != null && emptyNull != null) {
            srl_sub_list.setVisibility(View.GONE);
            emptyNull.setVisibility(View.VISIBLE);
            if (isDataEmpty) {
                emptyNull.setPersonDataEmpty("快去点赞喜欢的作品吧～", -110);
            } else {
                emptyNull.setPersonNetEmpty(-110);
            }
        }
    }

}
