/*
 * Lists a user's works vertically, loading pages of 20 through the presenter and appending each
 * load-more page to the adapter. Each work's sound description plays through one static
 * MediaPlayerManager, and the fields mBean, mClickPosition and mLastClickPosition track which rows
 * show as playing so only one does at a time. Pausing the fragment stops playback and resets those
 * rows, and destroying the view releases the player. An item click asks the presenter for a detail
 * target; it answers with jumpNativeWorkDetail or jumpH5WorkDetail, which use the IDs saved at
 * click time. The first item of each successful first load goes to an optional
 * GetFirstBeanListener.
 */
package com.drabero.works.worksTwo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.modulehybird.webview.Router;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.worksTwo.activity.ListOfWorksDetailsActivityTwo;
import com.drabero.works.worksTwo.activity.MyHomePageActivityTwo;
import com.drabero.works.worksTwo.adapter.PeopleListAdapter;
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
 * Uses the same MVP key and presenter class as LikeFragment.
 */
@MVP_V(key = "WorksListFragment", packaged = "com.drabero.works.mvp", presenters = {TestWorksPersenter.class})
public class PeopleFragment extends BaseFragment implements EmptyLottieView.ClickRefresh, PeopleListAdapter.OnItemClick {

    @BindView(R2.id.rlTimeline)
    RelativeLayout rlTimeline;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.srl_sub_list)
    SmartRefreshLayout srl_sub_list;
    @BindView(R2.id.empty_null)
    EmptyLottieView emptyNull;

    private PeopleListAdapter adapter;
    private String userId;
    private ITestWorksPersenter mPresenter;

    private String mWorksUserId;
    // Static, so every PeopleFragment instance shares it; each initView replaces it with a new
    // player and onDestroyView releases whichever is current.
    private static MediaPlayerManager mPlayerManager;
    // Row of the item last tapped for playback; onPlayCompleted and stopMediaPlay redraw this row.
    private int mClickPosition;
    // Row of the previous tap, starting at 0; compared with a new tap to tell a toggle from a
    // switch.
    private int mLastClickPosition;
    private WorksListTabBean.ContentBean mBean;
    // Saved in onItemClick because the jump callbacks receive no item.
    private String mTaskId;
    private String mUser_id;
    private int page = 0;

    @Override
    public int getLayoutID() {
        return R.layout.works_people_fragmenttwo;
    }

    /**
     * 回调第一条作品数据
     */
    public GetFirstBeanListener mListener;

    public interface GetFirstBeanListener {
        void getFirstBean(WorksListTabBean.ContentBean bean);
    }

    public void setListener(GetFirstBeanListener listener) {
        mListener = listener;
    }


    @Override
    public void refresh() {
        initData();
        ((MyHomePageActivityTwo)Objects.requireNonNull(getActivity())).initData();
    }

    @Override
    public void Skip() {

    }

    @Override
    public void initView() {
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.public_no_more_data);
        mPresenter = WorksListFragmentMvpManager.createTestWorksPersenterDelegate(this);
        initMediaPlayer();
        userId = MMKVUtil.getInstance().getString("WORKSLISTID");
        mWorksUserId = Objects.requireNonNull(getArguments()).getString("WORKSUSERID");
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setHasFixedSize(true);
        adapter = new PeopleListAdapter(getActivity(), R.layout.item_personalportfoli);
        recycleView.setAdapter(adapter);

        // 只加载更多
        srl_sub_list.setEnableRefresh(false);
        srl_sub_list.setEnableLoadMore(true);
        // 刷新设置
        refreshSetting(srl_sub_list);
        // Increments the page, then reuses initData, so first load and load-more share one request
        // path.
        srl_sub_list.setOnLoadMoreListener(layout -> {
                    page++;
                    initData();
                }
        );

        emptyNull.setClickRefresh(this);

        adapter.setOnItemClick(this);
    }

    private void initMediaPlayer() {
        mPlayerManager = new MediaPlayerManager();
        mPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayError() {

            }

            @Override
            public void onPlayCompleted() {
                // Guards against completion arriving before any tap or after the adapter is gone.
                if (adapter == null || mBean == null) {
                    return;
                }
                mBean.setIdeaPlay(false);
                // The non-null payload "e" reaches onBindViewHolder for a partial update of that
                // row instead of a full rebind.
                adapter.notifyItemChanged(mClickPosition, "e");
            }
        });
    }

    @Override
    public void initData() {
        // Same presenter call as LikeFragment with first argument 5, page size 20 and the current
        // page.
        if (mPresenter != null)
            mPresenter.getLoadMoreData4PersonalCenter(5, userId, mWorksUserId, 20, page);
    }

    // Same visibility rules as LikeFragment plus the timeline header; the listener receives the
    // first item before setNewData hands the list to the adapter.
    @MVP_Itr()
    public void refreshDataSuccess(WorksListTabBean bean, int position) {
        LoadingUtils.getInstance().dissmiss();
        srl_sub_list.finishLoadMore();
        if (bean != null) {
            rlTimeline.setVisibility(View.VISIBLE);
            srl_sub_list.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.VISIBLE);
            emptyNull.setVisibility(View.GONE);
            List<WorksListTabBean.ContentBean> content = bean.getContent();
            if (content != null && content.size() > 0) {
                if (mListener != null) mListener.getFirstBean(content.get(0));
                adapter.setNewData(content);
            } else showNetErrOrEmptyView(true);
        }
    }

    // Passes true so the host can tell this list from LikeFragment, which passes false; the cast
    // assumes a MyHomePageActivityTwo host.
    @Override
    public void onLikeClick(WorksListTabBean.ContentBean bean, boolean isLike) {
        ((MyHomePageActivityTwo)getActivity()).changeTabLayout(isLike,true);
    }

    // Nothing playing starts this row; playing and a different row pauses, plays the new URL and
    // resets the old row; playing and the same row pauses only. Example: tap row 2, then row 5: 2
    // differs from 5, so row 5 plays and row 2 resets; tapping row 5 again pauses it.
    @Override
    public void onIdeaPlay(WorksListTabBean.ContentBean bean, int position) {
        this.mBean = bean;
        this.mClickPosition = position;
        adapter.setCommentStop();
        String url = bean.getWorksEs().getWorks_sound_desc_url();
        if (!mPlayerManager.isPlaying()) {
            mPlayerManager.play(getActivity(), url);
            mBean.setIdeaPlay(true);
        } else {
            mPlayerManager.pause();
            if (mLastClickPosition != position) {
                mPlayerManager.play(getActivity(), url);
                mBean.setIdeaPlay(true);
                adapter.notifyItemChanged(position, "e");
                // Must run before mLastClickPosition is overwritten below, since it resets the row
                // stored there.
                updateLastItem();
            } else {
                mBean.setIdeaPlay(false);
            }
        }
        adapter.notifyItemChanged(position, "e");
        mLastClickPosition = position;

    }

    @Override
    public void onItemClick(WorksListTabBean.ContentBean bean) {
        mTaskId = bean.getWorksEs().getId();
        mUser_id = bean.getWorksEs().getUser_id();
        // The presenter is asked with the origin works ID, not the ID saved above.
        mPresenter.requestWorkDetailURL(bean.getWorksEs().getOrigin_works_id());
    }

    @MVP_Itr
    public void jumpNativeWorkDetail() {
        Intent intent = new Intent(getActivity(), ListOfWorksDetailsActivityTwo.class);
        intent.putExtra("worksId", mTaskId);
        intent.putExtra("pageName", getString(R.string.works_mine_work_detail));
        intent.putExtra("WORKSUSERID", mUser_id);
        getActivity().startActivity(intent);
    }

    @MVP_Itr
    public void jumpH5WorkDetail(String url) {
        Router.getInstance().handleWebUrl(getActivity(), url);
    }

    // The size check skips a saved row beyond the current list, for example after a shorter
    // reload.
    private void updateLastItem() {
        List<WorksListTabBean.ContentBean> datas = adapter.getDatas();
        if (datas != null && datas.size() > mLastClickPosition) {
            WorksListTabBean.ContentBean mLastBean = datas.get(mLastClickPosition);
            mLastBean.setIdeaPlay(false);
            adapter.setCommentStop();
            adapter.notifyItemChanged(mLastClickPosition, "e");
        }
    }

    @MVP_Itr()
    public void noMoreData() {
        setNoMoreDataView(srl_sub_list);
    }

    @MVP_Itr()
    public void refreshDataFail(String message) {
        LoadingUtils.getInstance().dissmiss();
        showNetErrOrEmptyView(false);
        MyToast.getInstance().showShortToast(getActivity(), getString(R.string.works_request_failed));
    }

    @MVP_Itr()
    public void loadMoreDataSuccess(WorksListTabBean bean) {
        srl_sub_list.finishLoadMore();
        // The old size is taken before appending. Example: 20 rows plus 20 new ones notifies an
        // insert at 20 of 20 items.
        int start = adapter.getDatas() == null ? 0 : adapter.getDatas().size();
        adapter.addDataAll(bean.getContent());
        adapter.notifyItemRangeInserted(start, adapter.getDatas().size() - start);
    }

    @MVP_Itr()
    public void loadMoreDataFail(String message) {
        // Rolls back the load-more increment but never below 0.
        if (page > 0) page--;
        srl_sub_list.finishLoadMore();
        MyToast.getInstance().showShortToast(getActivity(), getString(R.string.works_request_failed));
    }

    // Also hides the timeline header; true shows the "no works uploaded" image and text, false the
    // static network-error state.
    private void showNetErrOrEmptyView(boolean isDataEmpty) {
        if (srl_sub_list != null && emptyNull != null) {
            rlTimeline.setVisibility(View.GONE);
            srl_sub_list.setVisibility(View.GONE);
            emptyNull.setVisibility(View.VISIBLE);
            if (isDataEmpty) {
                emptyNull.setPersonDataEmptyStaticImg(getString(R.string.public_no_works_upload)
                        , -110, com.drabero.component.R.mipmap.public_total_work_null);
            } else {
                emptyNull.setPersonNetEmptyStatic(-110);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared static player, which another instance may have replaced.
        if (mPlayerManager != null) {
            mPlayerManager.release();
        }
        if (adapter != null) {
            adapter.mediaRelease();
        }
    }

    // Stops playback and redraws the current row, then resets the previously tapped row too.
    @Override
    public void onPause() {
        super.onPause();
        stopMediaPlay();
        updateLastItem();
    }

    private void stopMediaPlay() {
        if (adapter != null) {
            adapter.setCommentStop();
            stopIdeaPlay();
            adapter.notifyItemChanged(mClickPosition, "e");
        }
    }

    public void stopIdeaPlay() {
        // Only acts while playing; mBean has been set by onIdeaPlay before any playback starts.
        if (mPlayerManager != null && mPlayerManager.isPlaying()) {
            mPlayerManager.pause();
            mBean.setIdeaPlay(false);
        }
    }

}
