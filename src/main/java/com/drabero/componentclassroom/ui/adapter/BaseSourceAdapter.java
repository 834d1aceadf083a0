package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.module.compose.BaseCropData;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of a compose material menu: each item shows its thumbnail, a "new" mark and its
 * download state; the picked one is marked. A tap on a ready item picks it (and only it) and
 * tells the listener; a tap on one not downloaded yet downloads it first (the subclass's part).
 */
public abstract class BaseSourceAdapter<T extends BaseCropData> extends RecyclerView.Adapter<BaseSourceAdapter.CropSourceItemHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(BaseSourceAdapter<?> adapter, CropSourceItemHolder holder, int position, T data);
    }

    protected final Context mCtx;
    protected final List<T> mData = new ArrayList<>();
    protected final RequestOptions mDefaultOptions = new RequestOptions().placeholder(R.drawable.room_placeholder).error(R.drawable.room_placeholder);
    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseSourceAdapter(Context context, List<T> list) {
        mCtx = context;
        if (list != null) {
            mData.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public CropSourceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CropSourceItemHolder(LayoutInflater.from(mCtx).inflate(R.layout.room_item_crop_source, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropSourceItemHolder holder, int position) {
        holder.rootView.setSelected(mData.get(position).checked);
    }

    /** Picks the item at position and unpicks the others. */
    protected void modifyData(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).checked = i == position;
        }
        notifyDataSetChanged();
    }

    /** A tap on an item; the subclass picks it or downloads it first. */
    void itemClick(CropSourceItemHolder holder, int position) {
    }

    /** A ready item was tapped: it is no longer new. */
    void completedSourceCliclk(CropSourceItemHolder holder, int position, T data) {
        data.newFlag = 0;
    }

    /** Downloads the item's material; an item drawn by the app (a colour) has none. */
    protected void downloadZip(String kind, T data, int position) {
    }

    public static class CropSourceItemHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView sourceThumIv;
        public final ImageView ivIsNewState;
        public final ImageView ivDownloadState;
        public final DownloadingView pavDownloading;

        public CropSourceItemHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            sourceThumIv = itemView.findViewById(R.id.iv_source_thum);
            ivIsNewState = itemView.findViewById(R.id.iv_source_new);
            ivDownloadState = itemView.findViewById(R.id.iv_source_download);
            pavDownloading = new DownloadingView(itemView.findViewById(R.id.pb_source_downloading));
        }
    }

    /** The spinner of an item that is downloading. */
    public static class DownloadingView {
        private final ProgressBar mBar;

        DownloadingView(ProgressBar bar) {
            mBar = bar;
        }

        public void start() {
            mBar.setIndeterminate(true);
        }

        public void stop() {
            mBar.setIndeterminate(false);
        }

        public void setVisibility(int visibility) {
            mBar.setVisibility(visibility);
        }
    }
}
