package com.drabero.baserecycleview.sliding.calculator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.baserecycleview.sliding.items.RecyclerItem;
import com.drabero.baserecycleview.sliding.scroll.RecyclerViewPositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one row of a list active: the most visible one. When the list settles it activates the
 * row with the largest visible part; while scrolling it moves on once the active row is less than
 * {@link #ACTIVE_THRESHOLD} percent visible. It keeps its own list of items, which callers fill in
 * the same order as the adapter's.
 */
public class RecyclerViewVisibilityCalculator {
    /** A row at least this many percent visible may be the active one while scrolling. */
    private static final int ACTIVE_THRESHOLD = 70;

    private final Callback mCallback;
    private final List<RecyclerItem> mItems = new ArrayList<>();
    private CurrentItem mCurrentItem;

    public RecyclerViewVisibilityCalculator(Callback callback) {
        mCallback = callback;
    }

    public RecyclerViewVisibilityCalculator(Callback callback, List<? extends RecyclerItem> items) {
        mCallback = callback;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Called when scrolling stops: the most visible laid-out row becomes the active one.
     */
    public void onScrollStateIdle(RecyclerViewPositionInfo positionInfo, int firstVisiblePosition, int lastVisiblePosition) {
        if (firstVisiblePosition == RecyclerView.NO_POSITION || lastVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }
        int bestPosition = RecyclerView.NO_POSITION;
        int bestPercent = 0;
        View bestView = null;
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            RecyclerItem item = getItem(position);
            View view = positionInfo.getViewForPosition(position);
            if (item == null || view == null) {
                continue;
            }
            int percent = item.getVisibilityPercents(view);
            if (percent > bestPercent) {
                bestPercent = percent;
                bestPosition = position;
                bestView = view;
            }
        }
        if (bestPosition != RecyclerView.NO_POSITION) {
            setCurrentItem(bestPosition, bestView);
        }
    }

    /**
     * Called on every scroll step. While the list moves, the active row keeps its place until less
     * than {@link #ACTIVE_THRESHOLD} percent of it is visible; then the most visible row above that
     * threshold takes over, or no row is active.
     */
    public void onScroll(RecyclerViewPositionInfo positionInfo, int firstVisiblePosition, int visibleItemCount, int scrollState) {
        if (firstVisiblePosition == RecyclerView.NO_POSITION || visibleItemCount <= 0) {
            return;
        }
        int lastVisiblePosition = firstVisiblePosition + visibleItemCount - 1;
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStateIdle(positionInfo, firstVisiblePosition, lastVisiblePosition);
            return;
        }
        if (mCurrentItem != null && mCurrentItem.isAvailable()) {
            int index = mCurrentItem.getIndex();
            View view = positionInfo.getViewForPosition(index);
            boolean inRange = index >= firstVisiblePosition && index <= lastVisiblePosition;
            if (inRange && view != null && mCurrentItem.getItem().getVisibilityPercents(view) >= ACTIVE_THRESHOLD) {
                return;
            }
        }
        int bestPosition = RecyclerView.NO_POSITION;
        int bestPercent = ACTIVE_THRESHOLD - 1;
        View bestView = null;
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            RecyclerItem item = getItem(position);
            View view = positionInfo.getViewForPosition(position);
            if (item == null || view == null) {
                continue;
            }
            int percent = item.getVisibilityPercents(view);
            if (percent > bestPercent) {
                bestPercent = percent;
                bestPosition = position;
                bestView = view;
            }
        }
        if (bestPosition != RecyclerView.NO_POSITION) {
            setCurrentItem(bestPosition, bestView);
        } else {
            deactivateCurrent();
        }
    }

    /**
     * Makes the row at the position the active one, deactivating the previous active row. The
     * same row shown by the same view stays active with no calls; the same row now shown by
     * another view (it was bound again) is set active on that view without being deactivated.
     */
    private void setCurrentItem(int position, View view) {
        RecyclerItem item = getItem(position);
        if (item == null) {
            return;
        }
        boolean sameRow = mCurrentItem != null && mCurrentItem.isAvailable()
                && mCurrentItem.getIndex() == position && mCurrentItem.getItem() == item;
        if (sameRow && mCurrentItem.getView() == view) {
            return;
        }
        if (!sameRow) {
            deactivateCurrent();
        }
        mCurrentItem = new CurrentItem(position, item, view);
        mCallback.activateNewCurrentItem(item, view, position);
    }

    private void deactivateCurrent() {
        if (mCurrentItem != null && mCurrentItem.isAvailable()) {
            mCallback.deactivateCurrentItem(mCurrentItem.getItem(), mCurrentItem.getView(), mCurrentItem.getIndex());
        }
        mCurrentItem = null;
    }

    private RecyclerItem getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    /**
     * The active row, or null when no row is active.
     */
    public CurrentItem getCurrentItem() {
        return mCurrentItem;
    }

    public void addRecyclerItem(RecyclerItem item) {
        mItems.add(item);
    }

    public void addRecyclerItem(int index, RecyclerItem item) {
        mItems.add(index, item);
        shiftCurrent(index, 1);
    }

    public void addRecyclerItems(List<? extends RecyclerItem> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void addRecyclerItems(int index, List<? extends RecyclerItem> items) {
        if (items != null) {
            mItems.addAll(index, items);
            shiftCurrent(index, items.size());
        }
    }

    /**
     * Replaces the items; the row active so far is deactivated.
     */
    public void setRecyclerItems(List<? extends RecyclerItem> items) {
        clearAll();
        addRecyclerItems(items);
    }

    /**
     * Removes all items; the row active so far is deactivated.
     */
    public void clearAll() {
        deactivateCurrent();
        mItems.clear();
    }

    /** Items inserted at or before the active row move its index down. */
    private void shiftCurrent(int index, int count) {
        if (mCurrentItem != null && mCurrentItem.index >= index) {
            mCurrentItem.index += count;
        }
    }

    /**
     * What the calculator does when the active row changes.
     */
    public interface Callback {
        void activateNewCurrentItem(RecyclerItem item, View view, int position);

        void deactivateCurrentItem(RecyclerItem item, View view, int position);
    }

    /**
     * The active row: its position, its item and the view that showed it when it became active.
     */
    public static class CurrentItem {
        private int index;
        private final RecyclerItem item;
        private final View view;

        CurrentItem(int index, RecyclerItem item, View view) {
            this.index = index;
            this.item = item;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }

        public RecyclerItem getItem() {
            return item;
        }

        public View getView() {
            return view;
        }

        /**
         * True while it has a position, an item and a view.
         */
        public boolean isAvailable() {
            return index >= 0 && item != null && view != null;
        }
    }
}
