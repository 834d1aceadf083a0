/*
 * Shows a paged list of user tasks of one type, fetched through a presenter and shown in a
 * RecyclerView inside a refresh layout that supports loading more. onResume resets to page 0 and
 * requests data when a logged-in user id exists; otherwise it opens the login screen. The
 * load-more listener advances mPage before each further request. Results come back through
 * onTaskListSuccess or onFail, which use mPage to choose between replacing rows, appending rows,
 * rolling the page back or showing the empty or error view.
 */
package com.drabero.main.ui.shop.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drabero.baserecycleview.divider.RecycleViewDivider;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.model.bean.TaskListBean;
import com.drabero.main.model.bean.UserTaskListBean;
import com.drabero.main.mvp.manager.TaskCenterMvpManager;
import com.drabero.main.mvp.presenter.ITaskCenterPresenter;
import com.drabero.main.presenter.TaskCenterPresenter;
import com.drabero.main.ui.shop.activity.TaskCenterActivity;
import com.drabero.main.ui.shop.adapter.UserTaskAdapter;
import com.drabero.main.util.RouterUtil;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

@MVP_V(key = "TaskCenter", packaged = "com.drabero.main.mvp", presenters = {TaskCenterPresenter.class})
public class TaskCenterFragment extends BaseFragment implements EmptyLottieView.ClickRefresh {


    @BindView(R2.id.rv_content)
    RecyclerView rvContent;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.empty_null)
    EmptyLottieView svNeterrEmptyRootview;

    private UserTaskAdapter mAdapter;

    // Zero-based page index sent to the presenter; page 0 replaces the list and higher pages
    // append to it.
    private int mPage = 0;
    // Task type read from the "type" argument, defaulting to 0; it goes to the adapter and to
    // every request, and it picks the empty-state text.
    private int mType;
    private String uId;
    private LinearLayoutManager linearLayoutManager;
    // Cleared once a response reports the last page or an empty page; the scroll listener reads it
    // to decide when to show the no-more-data footer.
    private boolean isNeedLoadMore = true;

    private ITaskCenterPresenter mPresenter;

    // Tracks the last visible row while scrolling; when scrolling stops with the final adapter row
    // on screen and no pages remain, it shows the no-more-data footer.
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int mLastVisibleItemPosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll step so the idle check uses the position where the gesture
            // ended.
            mLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: with 20 items, a last visible position of 19 gives 19 + 1 == 20, so the
            // footer appears only when the list is scrolled to its end.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == mAdapter.getItemCount() && !isNeedLoadMore) {
                if (refreshLayout != null) setNoMoreDataView(refreshLayout);
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.main_include_list_empty_neterr;
    }

    @Override
    public void initView() {
        // Assigns a static field of ClassicsFooter, so the text applies to every such footer in
        // the process, not only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getActivity().getString(R.string.public_no_moredata);
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 0);
        }
        mPresenter = TaskCenterMvpManager.createTaskCenterPresenterDelegate(this);
        mAdapter = new UserTaskAdapter(getActivity(), mType, R.layout.main_item_task_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvContent.setLayoutManager(linearLayoutManager);
        int padding = SystemUtil.dp2px(getActivity(), 0.25f);
        int color = ContextCompat.getColor(getActivity(), R.color.color_e6e6e6);
        // Draws a divider 0.25 dp thick in a light gray between rows, converted to pixels for the
        // device.
        rvContent.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                padding, color));
        rvContent.setAdapter(mAdapter);
        rvContent.addOnScrollListener(mOnScrollListener);
        refreshSetting(refreshLayout);
        // Advances the page before requesting; onFail undoes this increment if the request fails.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            getData();
        });
        // Tapping the empty or error view calls refresh on this fragment.
        svNeterrEmptyRootview.setClickRefresh(this);
    }

    @Override
    public void initData() {

    }

    // finishLoadMore comes first so the footer stops spinning whether or not rows arrive. On page
    // 0 the adapter data is replaced; on later pages rows are appended and the whole list is
    // redrawn. An empty page 0 shows the empty view, while an empty later page leaves the current
    // list as it is.
    @MVP_Itr
    public void onTaskListSuccess(TaskListBean taskListBean) {
        refreshLayout.finishLoadMore();
        List<UserTaskListBean> content = taskListBean.getContent();
        if (content != null && content.size() > 0) {
            rvContent.setVisibility(View.VISIBLE);
            if (mPage == 0) {
                mAdapter.setNewData(content);
            } else {
                mAdapter.addDataAll(content);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (mPage == 0) {
                showNetErrOrEmptyView(true);
            }
        }
        // Either flag ends paging. For example, a page 2 response marked last still appends its
        // rows, and from then on the footer can show no more data.
        if (taskListBean.isLast() || taskListBean.isEmpty()) {
            isNeedLoadMore = false;
        }
    }

    // Runs on the main thread and first hides the loading indicator. A failed load-more rolls
    // mPage back, for example from 3 to 2, so the next load-more asks for page 3 again, and marks
    // the footer as failed. Only a failed first page switches to the network-error view.
    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void onFail() {
        LoadingUtils.getInstance().dissmiss();
        if (mPage > 0) {
            mPage--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        showNetErrOrEmptyView(false);
    }

    // Asks the hosting TaskCenterActivity to refresh its tabs; nothing happens if the host is
    // another activity or is finishing.
    @MVP_Itr
    public void checkTaskCountSuccess() {
        if (getActivity() instanceof TaskCenterActivity) {
            TaskCenterActivity mTaskCenterActivity = (TaskCenterActivity) getActivity();
            if (!mTaskCenterActivity.isFinishing()) {
                mTaskCenterActivity.refreshTab();
            }
        }
    }

    // Reloads from page 0 every time the fragment resumes, using the current login id; without an
    // id it opens the login screen and requests nothing.
    @Override
    public void onResume() {
        super.onResume();
        LoginBean loginBean = UserManager.getInstance().getLoginBean();
        if (loginBean != null && !TextUtils.isEmpty(loginBean.getId())) {
            uId = loginBean.getId();
            mPage = 0;
            getData();
        } else {
            RouterUtil.skipLoginActivity(getActivity());
        }
    }

    private void getData() {
        mPresenter.getTaskListByType(mPage, mType, uId);
    }

    // Hides the list and shows the empty view, pulled up by a negative top margin of dp_180; the
    // cast requires a RelativeLayout parent. When isEmpty is true it shows an empty-data text that
    // is one message for type 0 and another for every other type; when false it shows the
    // network-error state. The null checks skip all of this once the views are unbound.
    private void showNetErrOrEmptyView(boolean isEmpty) {
        if (rvContent != null
                && svNeterrEmptyRootview != null) {
            rvContent.setVisibility(View.GONE);
            svNeterrEmptyRootview.setVisibility(View.VISIBLE);
            int mTopMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_180);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svNeterrEmptyRootview.getLayoutParams();
            lp.topMargin = -mTopMargin;
            svNeterrEmptyRootview.setLayoutParams(lp);

            if (isEmpty) {
                String strCase = mType == 0 ? "你还没获取过小熊币" : "没有任务记录";
                svNeterrEmptyRootview.setDataEmpty(strCase);
            } else {
                svNeterrEmptyRootview.setNetEmpty();
            }
        }
    }

    // Called when the empty view is tapped: hides the view and reloads the first page.
    @Override
    public void refresh() {
        svNeterrEmptyRootview.setVisibility(View.GONE);
        mPage = 0;
        getData();
    }

    @Override
    public void Skip() {

    }
}
