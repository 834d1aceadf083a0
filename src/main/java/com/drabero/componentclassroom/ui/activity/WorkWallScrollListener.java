/*
 * Scroll listener that pauses the shared audio when the visible range moves, and shows a
 * no-more-data view at the end of the list. onScrolled compares the new first and last visible
 * positions with the ones it last recorded. A larger first position counts as scrolling down and
 * sends the previously first child to GCView. A smaller last position counts as scrolling up and
 * sends the previously last child. GCView pauses whatever is playing, clears mBean's flags and
 * refreshes the row of the given view.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class WorkWallScrollListener extends RecyclerView.OnScrollListener {
    private int mFirstVisibleItemPosition;
    private int mLastVisibleItemPosition;
    private View fistView;
    private View lastView;
    /**
     * Starts at -1, so the first onScrolled call (first visible 0) takes the downward branch and
     * records the initial edge views. fistView is null at that point, so nothing is paused.
     */
    private int firstItemPosition = -1;
    private int lastItemPosition;
    final WorkWallActivity activity;

    WorkWallScrollListener(WorkWallActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        mLastVisibleItemPosition = activity.linearLayoutManager.findLastVisibleItemPosition();
        mFirstVisibleItemPosition = activity.linearLayoutManager.findFirstVisibleItemPosition();
        // Used to pick the last attached child as the new lastView.
        int childCount = activity.linearLayoutManager.getChildCount();
        //往下滑动
        if (firstItemPosition < mFirstVisibleItemPosition) {
            firstItemPosition = mFirstVisibleItemPosition;
            lastItemPosition = mLastVisibleItemPosition;
            // Receives the view that was first when the range last changed, then records the
            // current edge views.
            GCView(fistView);
            fistView = recyclerView.getChildAt(0);
            lastView = recyclerView.getChildAt(childCount - 1);
        } else {
            //往上滑动
            if (lastItemPosition > mLastVisibleItemPosition) {
                firstItemPosition = mFirstVisibleItemPosition;
                lastItemPosition = mLastVisibleItemPosition;
                GCView(lastView);
                fistView = recyclerView.getChildAt(0);
                lastView = recyclerView.getChildAt(childCount - 1);
            }
        }
    }

    /**
     * Sets isFirst even when nothing is playing. Any playing clip is paused, whichever row it
     * belongs to.
     */
    public void GCView(View itemView) {
        activity.mAdapter.isFirst = true;
        if (itemView != null) {
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                activity.stopTimer();
                // The position is taken now, before any post, so the deferred refresh targets the
                // view's row as it was at scroll time.
                int childAdapterPosition = activity.recycleView.getChildAdapterPosition(itemView);
                // RecyclerView rejects adapter notifications while it is computing layout, so in
                // that case the flag changes and the refresh are posted to run afterwards.
                if (activity.recycleView.isComputingLayout()) {
                    activity.recycleView.post(() -> {
                                activity.mBean.setPlayStatus(false);
                                activity.mBean.setCommentPlayStatus(false);
                                if (activity.mAdapter != null) {
                                    activity.mAdapter.notifyItemChanged(childAdapterPosition, "e");
                                }
                            }
                    );

                } else {
                    activity.mBean.setPlayStatus(false);
                    activity.mBean.setCommentPlayStatus(false);
                    if (activity.mAdapter != null) {
                        activity.mAdapter.notifyItemChanged(childAdapterPosition, "e");
                    }
                }
                // Reports the listening time; sensorsDataEvent only sends it when the paused clip
                // was a teacher comment.
                activity.sensorsDataEvent(String.format("%.1f", (activity.mediaPlayer.getCurrentPosition() * 1F) / 1000));
            }
        }
    }

    /**
     * SCROLL_STATE_IDLE        静止状态
     * SCROLL_STATE_DRAGGING    手指拖动状态
     * SCROLL_STATE_SETTLING    手指离开屏幕后惯性滑动状态
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 滑到底部且无需加载更多时显示没有更多数据
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && mLastVisibleItemPosition + 1 == activity.mAdapter.getItemCount()
                && !activity.isNeedLoadMore
                && activity.refreshLayout != null) {
            // For example, with 30 items the last visible position must be 29, the list must be
            // idle, and load-more must not be needed.
            activity.setNoMoreDataView(activity.refreshLayout);
        }
    }
}
