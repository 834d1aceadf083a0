/*
 * Shows a list of crop frames and runs a download state machine for each one, driven by taps. A
 * frame is either bundled with the app (LOCAL) or fetched on demand. onBindViewHolder draws the
 * thumbnail, a new badge and a download badge from each frame's downloadState. A tap goes to
 * itemClick, which either hands the frame on at once or starts downloadZip. The download callback
 * writes its result into the same CropFrame held in mData and asks the list to redraw. States
 * used: 0 not downloaded, 2 downloading, 1 done, 3 failed.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.module.compose.CropDataType;
import com.drabero.componentclassroom.module.compose.CropFrame;
import com.drabero.componentclassroom.util.NetRequest;

import java.util.List;

public class CropFrameAdapter extends BaseSourceAdapter<CropFrame> {

    public CropFrameAdapter(Context context, List<CropFrame> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull final CropSourceItemHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The frame is read again on every bind, so a changed downloadState shows as soon as the
        // row is rebound.
        CropFrame wall = mData.get(position);
        holder.rootView.setTag(position);
        //加载缩略图
        if (wall.isTransparent && wall.mFromType == CropDataType.LOCAL) {
            // Local frames, transparent or not, load their thumbnail from a resource id as a
            // bitmap; remote frames load their URI with the default request options.
            Glide.with(mCtx).asBitmap().load(wall.thumbnailRedId).into(holder.sourceThumIv);
        } else if (wall.mFromType == CropDataType.LOCAL) {
            Glide.with(mCtx).asBitmap().load(wall.thumbnailRedId).into(holder.sourceThumIv);
        } else {
            Glide.with(holder.itemView.getContext()).load(wall.thumbnailUri).apply(mDefaultOptions).into(holder.sourceThumIv);
        }

        //是否为最新标示
        if (wall.newFlag != 0 && wall.mFromType != CropDataType.LOCAL) {
            // The badge shows only when newFlag is non-zero and the frame is not local; rows are
            // recycled, so the else branch must reset it to GONE.
            holder.ivIsNewState.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsNewState.setVisibility(View.GONE);
        }
        //下载标示

        //显示当前是否下载成功
        if (wall.mFromType == CropDataType.LOCAL) {
            // Local frames never download; INVISIBLE rather than GONE keeps both views' space in
            // the layout.
            holder.pavDownloading.setVisibility(View.INVISIBLE);
            holder.ivDownloadState.setVisibility(View.INVISIBLE);
        } else {
            int state = wall.downloadState;
            holder.ivDownloadState.setVisibility(View.VISIBLE);
            // The animation is stopped and hidden before the switch because a recycled holder may
            // still be animating from another row; only state 2 turns it back on.
            holder.pavDownloading.stop();
            holder.pavDownloading.setVisibility(View.GONE);
            // A state outside 0 to 3 leaves the icon visible with whatever image the holder last
            // showed.
            switch (state) {
                case 0: //未下载
                    holder.ivDownloadState.setImageResource(R.mipmap.room_icon_resource_download);
                    break;
                case 1: //下载结束
                    holder.ivDownloadState.setVisibility(View.GONE);
                    break;
                case 2: //下载中
                    holder.ivDownloadState.setVisibility(View.GONE);
                    //动画状态
                    holder.pavDownloading.setVisibility(View.VISIBLE);
                    holder.pavDownloading.start();
                    break;
                case 3: //下载异常
                    holder.ivDownloadState.setImageResource(R.mipmap.room_icon_resource_redownload);
                    break;
            }
        }
        //注意点击事件
        holder.rootView.setOnClickListener(v -> itemClick(holder,position));
    }

    /**
     * item点击事件
     *
     * @param holder
     * @param position
     */
    @Override
    void itemClick(CropSourceItemHolder holder, int position) {
        // Example: a remote frame in state 3 is set to 2, downloadZip starts with kind "Frame",
        // and the full redraw shows the animation; on success it becomes 1, and the next tap
        // reaches completedSourceCliclk.
        CropFrame wall = mData.get(position);
        //如果是本地资源，就不需要下载
        if (wall.mFromType == CropDataType.LOCAL) {
            completedSourceCliclk(holder, position, wall);
        } else {
            //非本地资源
            int state = wall.downloadState;
            switch (state) {
                case 0: //未下载
                case 3://出错
                    // State is set to 2 before the request, so taps made while it runs fall into
                    // case 2 and start no second download.
                    wall.downloadState = 2;
                    downloadZip("Frame", wall, position);
                    notifyDataSetChanged();
                    break;
                case 2://下载中..
                    break;
                case 1://下载完成
                    completedSourceCliclk(holder, position, wall);
                    break;
            }

        }
    }

    /**
     * 下载完成点击监听事件
     *
     * @param holder
     * @param position
     * @param wall
     */
    @Override
    void completedSourceCliclk(CropSourceItemHolder holder, int position, final CropFrame wall) {
        //设置去掉new
        modifyData(position);
        // The listener is optional; without one the tap still runs modifyData.
        if (mOnItemClickListener!=null) {
            mOnItemClickListener.onItemClick(this, holder,position, wall);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<CropFrame> list) {
        // Replaces the current contents with the given elements and redraws every row; list must
        // not be null.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void downloadZip(String kind, final CropFrame wall, final int position) {
        NetRequest.getInstance().downloadZip(mCtx, kind, wall.sourceUrl, new NetRequest.DownloadCallback() {
            @Override
            public void downloadSuccess(String path, List<String> pngNames) {
                // Stores the returned path and the PNG names on the frame, then marks it done and
                // redraws only that row.
                wall.localZipPath = path;
                wall.setFrameNamesForFile(pngNames);
                wall.downloadState = 1;
                notifyItemChanged(position);
            }

            @Override
            public void downloadFailed(int what, String reason) {

                // State 3 shows the retry icon and lets the next tap download again; here the
                // whole list is redrawn rather than one row.
                wall.downloadState = 3;
                notifyDataSetChanged();
            }
        });
    }

    public interface OnItemClickListener {

        /**
         * Receives the adapter, the tapped view, its holder, the position and the frame itself.
         */
        void onItemClick(CropFrameAdapter adapter,View view, CropSourceItemHolder holder, int position, CropFrame wall);
    }
}
