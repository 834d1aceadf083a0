/*
 * Presents one flat list of header views, then inner adapter rows, then footer views, shifting
 * positions by the header count in both directions. Header and footer views sit in sparse arrays
 * keyed by their view type. getItemViewType returns that key, and onCreateViewHolder looks it up
 * to wrap the stored view in a holder. Every other position goes to the inner adapter with the
 * header count subtracted. An observer registered in the constructor forwards the inner adapter's
 * change events with the header count added, and onAttachedToRecyclerView makes header and footer
 * cells span a whole grid row.
 */
package com.drabero.baserecycleview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.baserecycleview.base.ViewHolder;

import java.util.List;

/**
 * Adapter that shows header views, then the rows of an inner adapter, then footer views. Changes
 * the inner adapter reports are passed on with the header rows counted in.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Header types are 100000, 100001, ... and footer types 200000, 200001, ... in the order
    // added. onCreateViewHolder checks these keys before asking the inner adapter, so an inner
    // view type equal to one of them would be given the stored view.
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full data change needs no position shift.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Positions reported by the inner adapter are shifted past the headers: inner
                // position 0 with two headers is reported as position 2.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    // Each moved item is reported as its own move, with both ends shifted by the
                    // header count. With one header, a move of inner 3 to 5 becomes 4 to 6.
                    notifyItemMoved(fromPosition + i + getHeadersCount(), toPosition + i + getHeadersCount());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            // The stored View object itself goes into the holder, so detach first removes it from
            // any earlier parent.
            return ViewHolder.createViewHolder(parent.getContext(), detach(header));
        }
        View footer = mFootViews.get(viewType);
        if (footer != null) {
            return ViewHolder.createViewHolder(parent.getContext(), detach(footer));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * A header view can only have one parent: a view still held by an old list is taken out first.
     * A view made without layout params takes the list's full width.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Keys were added as size plus base in insertion order, so header position n has type
            // 100000 + n. A footer's index is the position minus the headers and inner rows: with
            // 1 header and 5 rows, position 6 is footer index 0, type 200000.
            return mHeaderViews.keyAt(position);
        }
        if (isFooterViewPos(position)) {
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            // Header and footer holders show fixed views, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
    }

    @Override
    public int getItemCount() {
        // Footers come after all inner rows, so with an empty inner adapter they follow the
        // headers directly.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    /**
     * In a grid, header and footer rows take the whole width.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The inner adapter is not the RecyclerView's own adapter, so the attach is forwarded to
        // it here.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup in place before wrapping is kept and asked about inner rows with the
            // header count removed. With one header, grid position 3 asks the old lookup for
            // position 2.
            GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderViewPos(position) || isFooterViewPos(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return oldLookup != null ? oldLookup.getSpanSize(position - getHeadersCount()) : 1;
                }
            });
        }
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        // Any position at or beyond headers plus inner rows counts as a footer. No upper bound is
        // checked here.
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // Each view is keyed by the current count, so header order follows call order.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }
}
