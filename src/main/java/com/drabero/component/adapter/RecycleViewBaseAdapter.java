package com.drabero.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with a header row (when the subclass names a header layout), the item rows and a footer
 * row; a subclass names the layouts, makes their holders and fills the header and the items (an
 * item row gets its index in mList). mList is the caller's list: a change to it shows on notify.
 */
public abstract class RecycleViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    protected final Context mContext;
    protected final List<T> mList;

    public RecycleViewBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list != null ? list : new ArrayList<>();
    }

    public void setList(List<T> list) {
        if (list != mList) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    protected abstract int getViewResource();

    /** The header row's layout; 0, the default, for a list without a header. */
    protected int getViewHeaderResource() {
        return 0;
    }

    protected abstract int getFooterViewResource();

    protected abstract RecyclerView.ViewHolder getRecycleViewHolder(View view);

    protected RecyclerView.ViewHolder getRecycleViewHeaderHolder(View view) {
        return null;
    }

    protected abstract RecyclerView.ViewHolder getRecycleViewFooterHolder(View view);

    protected abstract void dataRead(RecyclerView.ViewHolder holder, int position);

    protected void dataReadByHeader(RecyclerView.ViewHolder holder, int position) {
    }

    private int headerRows() {
        return getViewHeaderResource() == 0 ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerRows()) {
            return TYPE_HEADER;
        }
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEADER) {
            return getRecycleViewHeaderHolder(inflater.inflate(getViewHeaderResource(), parent, false));
        }
        if (viewType == TYPE_FOOTER) {
            return getRecycleViewFooterHolder(inflater.inflate(getFooterViewResource(), parent, false));
        }
        return getRecycleViewHolder(inflater.inflate(getViewResource(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            dataReadByHeader(holder, position);
        } else if (type == TYPE_ITEM) {
            dataRead(holder, position - headerRows());
        }
    }

    @Override
    public int getItemCount() {
        return headerRows() + mList.size() + 1;
    }
}
