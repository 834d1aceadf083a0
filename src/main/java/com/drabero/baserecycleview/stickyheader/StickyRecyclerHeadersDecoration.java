/*
 * Draws group headers over a vertical RecyclerView whose adapter implements
 * StickyRecyclerHeadersAdapter, and keeps one measured header holder per header id. getItemOffsets
 * leaves a gap above the first row of each group, sized to that group's header. onDrawOver paints
 * each group's header into that gap and pins the top child's header to the list's top padding.
 * hasNewHeader decides where groups start, getHeader creates, binds and measures holders on
 * demand, and nextHeaderTop finds the following group's header so the pinned one can be pushed up
 * ahead of it.
 */
package com.drabero.baserecycleview.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration for vertical lists that draws a header above the first row of each header group
 * and keeps the header of the top visible row stuck to the top, pushed up by the next header.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    @SuppressWarnings("rawtypes")
    private final StickyRecyclerHeadersAdapter mAdapter;
    /**
     * Keyed by header id. A holder is created and bound once and afterwards only remeasured, so
     * its content is that of the row it was first bound for.
     */
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaderHolders = new LongSparseArray<>();

    @SuppressWarnings("rawtypes")
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with no adapter position, rows without a header and rows inside a group get no
        // extra space.
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        View header = getHeader(parent, position).itemView;
        // getHeader measures the view before returning it, so the measured height is ready even on
        // the first layout pass.
        outRect.set(0, header.getMeasuredHeight(), 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0 || mAdapter.getItemCount() == 0) {
            return;
        }
        // Drawn ids are never negative, so this start value matches no header on the first pass.
        long lastDrawnId = Long.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(position);
            if (headerId < 0) {
                continue;
            }
            boolean first = i == 0;
            // The top child always draws its group's header, even in the middle of a group, which
            // is what keeps it stuck. Other children draw only where a group starts.
            if (!first && !hasNewHeader(position)) {
                continue;
            }
            // Prevents drawing the same header twice, for example when the top child itself starts
            // the group.
            if (headerId == lastDrawnId) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            int headerHeight = header.getMeasuredHeight();
            int top;
            if (first) {
                // The top row's header sticks to the top unless the next group's header pushes it.
                top = Math.max(parent.getPaddingTop(), child.getTop() - headerHeight);
                int nextTop = nextHeaderTop(parent, i, headerId);
                // Example: header height 40, top padding 0, and the next group's row at top 70
                // with a 40-high header gives nextTop 30. Since 30 - 40 = -10 is below 0, this
                // header is drawn from -10 to 30, and its bottom meets the next header's top.
                if (nextTop != Integer.MIN_VALUE && nextTop - headerHeight < top) {
                    top = nextTop - headerHeight;
                }
            } else {
                top = child.getTop() - headerHeight;
            }
            int left = parent.getPaddingLeft();
            // getHeader lays headers out at 0,0, so translating the canvas positions them. save
            // and restore keep the shift from reaching later draws.
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            lastDrawnId = headerId;
        }
    }

    /**
     * The top of the header of the first following row that starts another group, or MIN_VALUE.
     */
    private int nextHeaderTop(RecyclerView parent, int fromIndex, long headerId) {
        for (int i = fromIndex + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
                continue;
            }
            long id = mAdapter.getHeaderId(position);
            // Rows with the same id or with no header are skipped. Only the first different,
            // non-negative id sets the result.
            if (id != headerId && id >= 0) {
                return child.getTop() - getHeader(parent, position).itemView.getMeasuredHeight();
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * True when the row starts a header group: it has a header and the row above has another id.
     */
    private boolean hasNewHeader(int position) {
        if (position >= mAdapter.getItemCount()) {
            return false;
        }
        long headerId = mAdapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        // Position 0 has no row above it, so it starts a group whenever its id is non-negative.
        return position == 0 || mAdapter.getHeaderId(position - 1) != headerId;
    }

    /**
     * The header holder for the row's group, made and bound once per header id and measured to the
     * list's width.
     */
    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        RecyclerView.ViewHolder holder = mHeaderHolders.get(headerId);
        // A cached holder is reused only while its measured width still equals the inner list
        // width, so a width change causes a new measure and layout. A negative width, before the
        // list has size, is clamped to 0.
        if (holder != null && holder.itemView.getMeasuredWidth() == Math.max(width, 0)) {
            return holder;
        }
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
        }
        View header = holder.itemView;
        if (header.getLayoutParams() == null) {
            // getChildMeasureSpec reads the layout params' width and height. This default makes
            // the header fill the width and wrap its height.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
        // With an UNSPECIFIED parent spec, getChildMeasureSpec turns a WRAP_CONTENT height into an
        // unbounded spec, so the header takes its natural height. A MATCH_PARENT width becomes
        // exactly the inner width.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        // Layout at the origin lets draw render the header's children. The real position comes
        // from the canvas translation in onDrawOver.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        mHeaderHolders.put(headerId, holder);
        return holder;
    }
}
