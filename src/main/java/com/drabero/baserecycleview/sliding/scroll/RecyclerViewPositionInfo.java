package com.drabero.baserecycleview.sliding.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a visibility calculator which view of a RecyclerView (with a LinearLayoutManager) shows a
 * given adapter position.
 */
public class RecyclerViewPositionInfo {
    private final LinearLayoutManager mLayoutManager;
    private final RecyclerView mRecyclerView;

    public RecyclerViewPositionInfo(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        mLayoutManager = layoutManager;
        mRecyclerView = recyclerView;
    }

    /**
     * The view that shows the adapter position, or null when that row is not laid out in the list.
     */
    public View getViewForPosition(int position) {
        View view = mLayoutManager.findViewByPosition(position);
        return view != null && view.getParent() == mRecyclerView ? view : null;
    }
}
