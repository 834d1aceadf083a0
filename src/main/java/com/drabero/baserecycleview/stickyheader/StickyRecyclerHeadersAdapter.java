package com.drabero.baserecycleview.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What an adapter gives {@link StickyRecyclerHeadersDecoration}: a header id per row (rows with the
 * same id share one header) and the header's view holder.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * The header id of the row; a negative id means the row has no header.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
