/*
 * Shows a two-column staggered list of works for one list type and loads it page by page through a
 * generated presenter. Refresh requests ask for page 0 with page size 20. The presenter answers
 * through the @MVP_Itr callbacks, which set the page counter, fill or append to the adapter,
 * toggle the empty view and stop the refresh footer. onResume reloads the filters from MMKV and
 * fetches again. An RxBus subscription made in initData keeps the like state of listed works in
 * step with other screens until onDestroyView disposes it.
 */
package com.drabero.works.worksTwo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.drabero.commonlib.errohandler.Log;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.worksTwo.activity.ListOfWorksActivityTwo;
import com.drabero.works.worksTwo.adapter.WorksListAdapter;
import com.drabero.works.worksTwo.bean.WorksListTabBean;
import com.drabero.works.worksTwo.bean.worksdetails.RxBuxIzanBean;
import com.drabero.works.worksTwo.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.worksTwo.mvp.presenter.ITestWorksPersenter;
import com.drabero.works.worksTwo.persenter.TestWorksPersenter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@MVP_V(key = "WorksListFragment", packaged = "com.drabero.works.worksTwo.mvp",
        presenters = {TestWorksPersenter.class})
public class WorksListFragment extends BaseListFragment implements EmptyLottieView.ClickRefresh {
    // Set in initView; refresh and refreshData skip their request while it is still null.
    private ITestWorksPersenter mPresenter;
    private WorksListAdapter mAdapter;
    // Subscription to like-sync events, disposed in onDestroyView.
    private Disposable mUpdateDataDispo;
    private LinearLayoutManager manager;

    // List type read from the "type" argument and sent with each request and to the detail screen.
    private int mType;
    public  static final int START_PAGE_NUMBER = 0;
    // Next page to request: 1 after a successful refresh, plus one per load-more, and reset to 0
    // by refresh, refreshData and onResume. For example, a refresh followed by two load-mores
    // gives 3, which the click handler passes on as pageNumber.
    private int mCurrentPage = START_PAGE_NUMBER;
    // Filters filled from MMKV in onResume; province falls back to Beijing in the refresh paths,
    // and worksage to "5" in onResume.
    private String province, city, worksage,workslistid;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.srl_sub_list)
    SmartRefreshLayout srl_sub_list;

    @BindView(R.id.view_error_view)
    EmptyLottieView view_error_view;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_works_listtwo;
    }

    @Override
    public void initView() {
        mType = getArguments().getInt("type");
        // Two vertical columns with GAP_HANDLING_NONE, so the manager does not move items to fill
        // gaps itself; onScrolled below invalidates span assignments so they are computed again.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        sgm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_list.setLayoutManager(sgm);
        manager = new LinearLayoutManager(getContext());
        ((DefaultItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are off and the change duration is zero, so notifyItemChanged after a
        // like update redraws the card without a cross-fade.
        rv_list.getItemAnimator().setChangeDuration(0);
        mAdapter = new WorksListAdapter(getContext(),workslistid);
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

        // Opens the detail screen with the list type, tapped position, work id, creation time,
        // current page and user id, so it can continue the same list.
        mAdapter.setItemOnClickInterface((view,position,workId,cretime)->{
            Intent intent = new Intent(getContext(), ListOfWorksActivityTwo.class);
            intent.putExtra("mType", mType);
            intent.putExtra("position", position);
            intent.putExtra("worksId",workId );
            intent.putExtra("creatTime", cretime);
            intent.putExtra("pageNumber", mCurrentPage);
            intent.putExtra("userId", workslistid);
            getContext().startActivity(intent);
        });
        refreshSetting(srl_sub_list);
        srl_sub_list.setEnableRefresh(false);
        srl_sub_list.setEnableLoadMore(true);
        srl_sub_list.setRefreshFooter(new ClassicsFooter(getActivity()));
        srl_sub_list.setEnableFooterFollowWhenNoMoreData(true);
        // Load-more fires only once the list fills the screen, and pull-to-refresh is off because
        // refreshing comes from refresh, refreshData and onResume.
        srl_sub_list.setEnableLoadMoreWhenContentNotFull(false);
        srl_sub_list.setEnableOverScrollBounce(false);
        srl_sub_list.setEnableNestedScroll(true);
        srl_sub_list.setOnLoadMoreListener(new OnLoadMoreListener() {//加载 更多更多时触发
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The creation time and id of the last loaded item act as the cursor for the next
                // page, alongside the page counter and a page size of 20.
                String sctime = mAdapter.getData().get(mAdapter.getData().size() - 1).getWorksEs().getCtime();
                String id = mAdapter.getData().get(mAdapter.getData().size() - 1).getWorksEs().getId();
                mPresenter.getLoadMoreDataTWO(mType, province, worksage, workslistid, id, sctime, mCurrentPage, 20);
            }
        });
        // Assigned after the load-more listener is registered; the listener reads the field only
        // when it fires.
        mPresenter = WorksListFragmentMvpManager.createTestWorksPersenterDelegate(this);
        mPresenter.getRefreshDataTWO(mType, workslistid, 20, mCurrentPage, province, worksage);

        view_error_view.setClickRefresh(WorksListFragment.this);

    }

    @MVP_Itr
    public void refreshDataSuccess(WorksListTabBean wlb, int pid) {
        netWorkComplete();
        // Set before the null check, so even a null reply moves the counter to 1.
        mCurrentPage = START_PAGE_NUMBER + 1;
        if (wlb == null) {
            return;
        }
        if (wlb.getContent() == null || wlb.getContent().isEmpty()) {
            // For list type 1, an empty result for a province other than Beijing retries once with
            // Beijing. The reply comes back here, now containing "北京", which shows the empty view
            // and stops the retry. The retry also asks for page 0.
            if (pid == 1 && !TextUtils.isEmpty(province) && !province.contains("北京")) {//当同城数据为空，自动加载北京市同城数据
                province = "北京市";
                mPresenter.getRefreshDataTWO(pid, workslistid, 20, START_PAGE_NUMBER, province, worksage);
            }
            // Types 0, 2 and 3 show the empty view at once. For type 1, the else-if matches any
            // non-empty province once the retry above has replaced a non-Beijing one. Any other
            // type, or type 1 with an empty province, falls through and hands the content to the
            // adapter as it is.
            if (pid == 0 || pid == 2 || pid == 3) {
                view_error_view.setVisibility(View.VISIBLE);
                view_error_view.setPersonDataEmpty("还没有找到作品哦～", -80);
                rv_list.setVisibility(View.GONE);
                return;
            } else if (pid == 1 && !TextUtils.isEmpty(province) && province.contains("北京")) {
                view_error_view.setVisibility(View.VISIBLE);
                view_error_view.setPersonDataEmpty("还没有找到作品哦～", -80);
                rv_list.setVisibility(View.GONE);
                return;
            }
        } else {
            view_error_view.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }
        // The province is stored only on this path, that is, when content arrived or the empty
        // case fell through.
        MMKVUtil.getInstance().putString("worksListProvince", province);
        mAdapter.setData(wlb.getContent());
    }

    @MVP_Itr
    public void loadMoreDataSuccess(WorksListTabBean wlb) {
        netWorkComplete();
        // Each appended page moves the counter one step, for example from 1 to 2 after the first
        // load-more.
        mCurrentPage++;
        if (mAdapter != null) {
            mAdapter.addData(wlb.getContent());
        }
    }

    @MVP_Itr
    public void refreshDataFail(String msg) {
        netWorkComplete();
        view_error_view.setVisibility(View.VISIBLE);
        view_error_view.setPersonNetEmpty(-80);
        rv_list.setVisibility(View.GONE);
        RxBus.getDefault().post("REFRESH_FINISHED",new Object());
    }

    @MVP_Itr
    public void loadMoreDataFail(String msg) {
        netWorkComplete();
    }

    @MVP_Itr
    public void noMoreData() {
        netWorkComplete();
        // Load-more stays off until refreshData or onResume turns it back on; refresh does not.
        srl_sub_list.setEnableLoadMore(false);
    }

    // Stops both the footer and the header animation, whichever request finished, and posts
    // "REFRESH_FINISHED" on RxBus so listeners know loading is over.
    private void netWorkComplete() {
        srl_sub_list.finishLoadMore();
        srl_sub_list.finishRefresh();
        RxBus.getDefault().post("REFRESH_FINISHED", new Object());
    }

    @Override
    public void Skip() {

    }

    @Override
    public void initData() {
        // Events are delivered on the main thread, so updateDataInList can touch the adapter
        // directly.
        mUpdateDataDispo = RxBus.getDefault().
                register("izan_likesync", RxBuxIzanBean.class, AndroidSchedulers.mainThread()).subscribe(bean -> updateDataInList(bean));
    }

    private void updateDataInList(RxBuxIzanBean bean) {
        // Type 3 events are matched by getWorksid and repaint the whole list. After that, every
        // event, type 3 included, is matched again by the id inside getIzanBean and repaints only
        // the matching row. Each pass updates only the first match.
        int pageType = bean.getType();
        if (pageType == 3 && mAdapter != null && mAdapter.mDataList != null
                && !mAdapter.mDataList.isEmpty()) {
            for (int i = 0; i < mAdapter.mDataList.size(); i++) {
                if (bean.getWorksid().equals(mAdapter.mDataList.get(i).getWorksEs().getId())) {
                    WorksListTabBean.ContentBean data = mAdapter.mDataList.get(i);
                    data.getWorksEs().setLike_count(bean.getLikecont());
                    data.setLike(bean.isIslike());
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        int cont = bean.getLikecont();
        boolean isLike = bean.isIslike();
        if (mAdapter == null || mAdapter.mDataList == null || mAdapter.mDataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mAdapter.mDataList.size(); i++) {

            WorksListTabBean.ContentBean data = mAdapter.mDataList.get(i);

            if (bean.getIzanBean().getWorksId().equals(data.getWorksEs().getId())) {

                data.setLike(isLike);
                data.getWorksEs().setLike_count(cont);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void refresh() {
        // Unlike refreshData, this keeps the current workslistid and does not re-enable load-more.
        mCurrentPage = START_PAGE_NUMBER;
        if (mPresenter != null) {
            if (TextUtils.isEmpty(province)) {
                province = "北京市";
            }
            mPresenter.getRefreshDataTWO(mType, workslistid, 20, mCurrentPage, province, worksage);
        }
    }

    @Override
    void refreshData() {
        mCurrentPage = START_PAGE_NUMBER;
        if (srl_sub_list != null && mPresenter != null) {
            srl_sub_list.setEnableLoadMore(true);
            if (TextUtils.isEmpty(province)) {
                province = "北京市";
            }
            // Re-reads the user id from MMKV, so a value saved elsewhere is used by this request.
            workslistid =MMKVUtil.getInstance().getString("WORKSLISTID");
            mPresenter.getRefreshDataTWO(mType, workslistid, 20, mCurrentPage, province, worksage);
        }
    }

    @Override
    void getRecyclerViewToTop() {//重写以后置顶指定位置
        // Does nothing before the views are bound, while rv_list is still null; otherwise the list
        // jumps to position 1.
        if (rv_list != null) {
            rv_list.getLayoutManager().scrollToPosition(1);
        }
    }

    @Override
    WorksListAdapter getAdapter() {
        return mAdapter;
    }
    @Override
    public void onDestroyView() {
        // Ends the like-sync subscription together with the view, before super.onDestroyView runs.
        if (mUpdateDataDispo != null && !mUpdateDataDispo.isDisposed()) {
            mUpdateDataDispo.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("onResume", "onResume");
        mCurrentPage = START_PAGE_NUMBER;
        // Filters are reloaded and the list fetched again only for a logged-in user; otherwise
        // nothing is requested here.
        if (UserManager.getInstance().isLogin()) {
            workslistid =MMKVUtil.getInstance().getString("WORKSLISTID");
            province = MMKVUtil.getInstance().getString("PROVINCEWORKS");
            worksage = MMKVUtil.getInstance().getString("ARGWORKS");
            city = MMKVUtil.getInstance().getString("CITIWORKS");
            // Stores the province under the same key that refreshDataSuccess writes, so the saved
            // value matches the filter being requested.
            MMKVUtil.getInstance().putString("worksListProvince", province);
            // An empty age filter defaults to "5" before the request.
            if (TextUtils.isEmpty(worksage)) {
                worksage = "5";
            }
            srl_sub_list.setEnableLoadMore(true);
            mPresenter.getRefreshDataTWO(mType, workslistid, 20, START_PAGE_NUMBER, province, worksage);
        }
    }
}
