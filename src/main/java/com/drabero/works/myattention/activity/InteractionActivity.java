/*
 * Drives a paged list. onCreate wires the RecyclerView and a scroll listener, then load() asks the
 * presenter for page 0, and the presenter answers through getListSuccess or getListFailed.
 * mLoading, mIsLast and mPage are the shared state: they keep at most one request in flight and
 * stop paging after a last or short page. Page 0 replaces the adapter's rows and later pages
 * append, and after each answer the empty text and the list swap visibility.
 */
package com.drabero.works.myattention.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.util.MMKVUtil;
import com.drabero.works.R;
import com.drabero.works.mvp.manager.InteractionMvpManager;
import com.drabero.works.mvp.presenter.IInteractionPresenter;
import com.drabero.works.myattention.bean.InteractionListBean;
import com.drabero.works.myattention.persenter.InteractionPresenter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import java.util.ArrayList;
import java.util.List;

/**
 * Interaction messages of the user's works: who liked or commented on which work, newest first,
 * loaded 20 at a time as the list reaches its end.
 */
@MVP_V(key = "InteractionActivity", packaged = "com.drabero.works.mvp", presenters = InteractionPresenter.class)
public class InteractionActivity extends BaseActivity {

    /**
     * Used both as the requested size and as the test for the last page: a page with fewer than 20
     * rows ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private IInteractionPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private final InteractionAdapter mAdapter = new InteractionAdapter();
    /** Zero-based page index of the last request; page 0 replaces the list. */
    private int mPage = 0;
    /**
     * Set in load() and cleared by either callback; while it is true the scroll listener requests
     * nothing, so a fling cannot request the same page twice.
     */
    private boolean mLoading;
    /**
     * Once true, nothing more is requested; only a new activity resets it, since load(0) runs only
     * in onCreate.
     */
    private boolean mIsLast;
    /** The works user id of the logged-in user, stored when they logged in. */
    private String mUserId;

    @Override
    public int initLayoutResID() {
        return R.layout.mainw_activity_interaction;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mainw_interaction_title);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        mEmptyView = findViewById(R.id.tv_interaction_empty);
        mRecyclerView = findViewById(R.id.rv_interaction);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the last row shows.
                if (dy > 0 && !mLoading && !mIsLast
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    // With 20 rows loaded, the last visible index 19 reaches 20 - 1, so page 1 is
                    // requested.
                    load(mPage + 1);
                }
            }
        });

        // Sent with each request as is; nothing here checks it.
        mUserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        // Must come before load(0), which calls the presenter.
        mPresenter = InteractionMvpManager.createInteractionPresenterDelegate(this);
        load(0);
    }

    private void load(int page) {
        mLoading = true;
        // Set before the request so the callbacks know which page they are answering.
        mPage = page;
        mPresenter.getInteractionData(mUserId, page, PAGE_SIZE);
    }

    @MVP_Itr
    public void getListSuccess(InteractionListBean bean) {
        mLoading = false;
        List<InteractionListBean.ContentBean> list = bean != null ? bean.getContent() : null;
        // A null answer, a null list, the last flag or a short page each end paging; 12 rows on
        // page 2 set mIsLast, while exactly 20 rows leave it false, so one more request may return
        // an empty page.
        mIsLast = bean == null || bean.isLast() || list == null || list.size() < PAGE_SIZE;
        if (mPage == 0) {
            // With a null list, setData leaves the adapter empty.
            mAdapter.setData(list);
        } else {
            mAdapter.addData(list);
        }
        boolean empty = mAdapter.getItemCount() == 0;
        // Reset each time because a failure may have put an error message in this view.
        mEmptyView.setText(R.string.mainw_interaction_empty);
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @MVP_Itr
    public void getListFailed(String e) {
        mLoading = false;
        // Page 0 is not decremented; a failed first load leaves no rows to scroll, so the scroll
        // listener never requests it again.
        if (mPage > 0) {
            // The failed page is asked for again on the next scroll.
            mPage--;
        }
        // With no rows the message goes into the empty view, falling back to the empty text when e
        // is blank; when rows are shown a toast is used instead, so the list stays in view.
        if (mAdapter.getItemCount() == 0) {
            mEmptyView.setText(TextUtils.isEmpty(e) ? getString(R.string.mainw_interaction_empty) : e);
            mEmptyView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(e)) {
            MyToast.getInstance().showShortToast(this, e);
        }
    }

    /**
     * Turns null into an empty string and any other value into its string form, so setText never
     * gets null.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * One row per interaction: the other user's avatar and name, the comment (or "liked your
     * work"), the time and the work's picture.
     */
    private static class InteractionAdapter extends RecyclerView.Adapter<InteractionAdapter.Holder> {
        private final List<InteractionListBean.ContentBean> mData = new ArrayList<>();

        void setData(List<InteractionListBean.ContentBean> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            // Full refresh, since every row may have changed.
            notifyDataSetChanged();
        }

        void addData(List<InteractionListBean.ContentBean> data) {
            // Null or empty pages are ignored; otherwise only the new range is announced, so
            // existing rows are not rebound.
            if (data != null && !data.isEmpty()) {
                int start = mData.size();
                mData.addAll(data);
                notifyItemRangeInserted(start, data.size());
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainw_item_interaction, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            InteractionListBean.ContentBean bean = mData.get(position);
            holder.tvName.setText(text(bean.getUsername()));
            String content = text(bean.getContent());
            // An empty or missing content marks a like, so the like text is shown in its place.
            holder.tvContent.setText(TextUtils.isEmpty(content)
                    ? holder.itemView.getContext().getString(R.string.mainw_interaction_like) : content);
            holder.tvTime.setText(text(bean.getCreateTime()));
            // Loading into the ImageView cancels the earlier request for a recycled row;
            // placeholder and error share one image, so a null or failing URL still shows the
            // default avatar.
            Glide.with(holder.itemView)
                    .load(bean.getHead())
                    .placeholder(R.drawable.mainw_icon_avatar)
                    .error(R.drawable.mainw_icon_avatar)
                    .circleCrop()
                    .into(holder.ivAvatar);
            Glide.with(holder.itemView)
                    .load(bean.getWorksImage())
                    .placeholder(R.drawable.mainw_bg_works_banner)
                    .error(R.drawable.mainw_bg_works_banner)
                    .centerCrop()
                    .into(holder.ivWorks);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView ivAvatar;
            final ImageView ivWorks;
            final TextView tvName;
            final TextView tvContent;
            final TextView tvTime;

            /**
             * Views are looked up once per created row, so binding does not search the row again.
             */
            Holder(@NonNull View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.iv_avatar);
                ivWorks = itemView.findViewById(R.id.iv_works);
                tvName = itemView.findViewById(R.id.tv_name);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
