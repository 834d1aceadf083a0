/*
 * Adapts a list to a RecyclerView with a single row layout. The constructor registers one delegate
 * that accepts every item and passes binding to the subclass's convert, so each row takes
 * MultiItemTypeAdapter's one-delegate path.
 */
package com.drabero.baserecycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.drabero.baserecycleview.base.ItemViewDelegate;
import com.drabero.baserecycleview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with one row layout; subclasses fill each row in {@link #convert}.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<>());
    }

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        // This delegate accepts every item, so as the first delegate it wins for every row, even
        // if more delegates are added later.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Called at each bind with the row's holder, its item and its position in this adapter's list.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);
}
