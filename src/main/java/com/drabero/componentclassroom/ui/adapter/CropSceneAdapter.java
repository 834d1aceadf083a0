/*
 * Binds scene entries with the same download flow as the frame and wall adapters. Bundled (LOCAL)
 * scenes show a resource thumbnail and are handed on at once. Remote scenes move through states 0
 * not downloaded, 2 downloading, 1 done and 3 failed as taps and download callbacks change them.
 * Each tap runs the base class's itemClick before this class's own handling. Completion runs the
 * base completedSourceCliclk before modifyData and the listener. Download results are written into
 * the CropScene held in mData, after which rows are redrawn.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.module.compose.CropDataType;
import com.drabero.componentclassroom.util.NetRequest;
import com.drabero.componentclassroom.widget.CropScene;

import java.util.List;

/**
 * 场景的适配器
 */
public class CropSceneAdapter extends BaseSourceAdapter<CropScene> {

    public CropSceneAdapter(Context context, List<CropScene> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull final CropSourceItemHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The scene is read again on every bind, so a changed downloadState shows once the row is
        // rebound.
        CropScene scene = mData.get(position);
        holder.rootView.setTag(position);
        //加载缩略图
        if (position == 0 && scene.mFromType == CropDataType.LOCAL) {
            // Local scenes, at position 0 or any other, load from resId as a bitmap; remote scenes
            // load thumbnailUri with the default options.
            Glide.with(mCtx).asBitmap().load(scene.resId).into(holder.sourceThumIv);
        } else if (scene.mFromType == CropDataType.LOCAL) {
            Glide.with(mCtx).asBitmap().load(scene.resId).into(holder.sourceThumIv);
        } else {
            Glide.with(holder.itemView.getContext()).load(scene.thumbnailUri).apply(mDefaultOptions).into(holder.sourceThumIv);
        }
        //是否为最新标示
        if (scene.newFlag != 0 && scene.mFromType != CropDataType.LOCAL) {
            // Only remote scenes with a non-zero newFlag get the badge; the else branch resets
            // recycled rows.
            holder.ivIsNewState.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsNewState.setVisibility(View.GONE);
        }
        //下载标示
        //显示当前是否下载成功
        if (scene.mFromType == CropDataType.LOCAL) {
            // Local scenes never download; INVISIBLE keeps the space of both views in the layout.
            holder.pavDownloading.setVisibility(View.INVISIBLE);
            holder.ivDownloadState.setVisibility(View.INVISIBLE);
        } else {
            int state = scene.downloadState;
            holder.ivDownloadState.setVisibility(View.VISIBLE);
            // A recycled holder may still be animating from another row, so the animation is
            // stopped and hidden first and only state 2 restarts it.
            holder.pavDownloading.stop();
            holder.pavDownloading.setVisibility(View.GONE);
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
        holder.rootView.setOnClickListener(v ->itemClick(holder,position));
    }

    /**
     * item点击事件
     *
     * @param holder
     * @param position
     */
    @Override
    void itemClick(CropSourceItemHolder holder, int position) {
        // The base class's click handling runs first, before the download decision below.
        super.itemClick(holder, position);
        CropScene scene = mData.get(position);
        //如果是本地资源，就不需要下载
        if (scene.mFromType == CropDataType.LOCAL) {
            completedSourceCliclk(holder, position, scene);
        } else {
            //非本地资源
            int state = scene.downloadState;
            switch (state) {
                case 0: //未下载
                case 3://出错
                    // Marking the scene 2 before the request makes further taps fall into case 2
                    // until a callback sets 1 or 3.
                    scene.downloadState = 2;
                    downloadZip("Scene", scene, position);
                    notifyDataSetChanged();
                    break;
                case 2://下载中..
                    break;
                case 1://下载完成
                    // A finished download is handled from here on like a local scene.
                    completedSourceCliclk(holder, position, scene);
                    break;
            }

        }
    }

    /**
     * 下载完成点击监听事件
     *
     * @param holder
     * @param position
     * @param scene
     */
    @Override
    void completedSourceCliclk(CropSourceItemHolder holder, int position, final CropScene scene) {
        // Base completion handling runs before modifyData and the listener.
        super.completedSourceCliclk(holder, position, scene);
        //设置去掉new
        modifyData(position);
        // The listener is optional; with none set, nothing outside the adapter hears the tap.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, holder, position, scene);
        }
    }

    @Override
    protected void downloadZip(String kind, final CropScene scene, final int position) {
        NetRequest.getInstance().downloadZip(mCtx, kind, scene.sourceUrl, new NetRequest.DownloadCallback() {
            @Override
            public void downloadSuccess(String path, List<String> pngNames) {
                // bigImgName is given the same path as localZipPath; only this row is redrawn.
                scene.localZipPath = path;
                scene.bigImgName = path;
                scene.downloadState = 1;
                notifyItemChanged(position);
            }

            @Override
            public void downloadFailed(int what, String reason) {

                // State 3 shows the retry icon so the next tap downloads again; the whole list is
                // redrawn.
                scene.downloadState = 3;
                notifyDataSetChanged();
            }
        });
    }

}
