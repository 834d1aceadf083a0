/*
 * Shows crop colours as selectable swatches on top of BaseSourceAdapter. Colours have no download
 * step, so the download mark stays invisible. Every click goes straight to completedSourceCliclk,
 * which runs the base handling and modifyData before telling the listener.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.drabero.componentclassroom.module.compose.CropColor;
import com.drabero.componentclassroom.module.compose.CropDataType;

import java.util.List;

public class CropColorAdapter extends BaseSourceAdapter<CropColor> {

    public CropColorAdapter(Context context, List<CropColor> datas) {
        super(context, datas);

    }

    /**
     * Context.getDrawable(int) needs API 21, and the lint check for that is silenced here.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull CropSourceItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        CropColor cropColor = mData.get(position);
        // Only a local transparent entry uses its resource thumbnail. Every other colour,
        // including transparent remote ones, is drawn by CropColor.getDrawableFromColor.
        if (cropColor.isTransparent && cropColor.mFromType == CropDataType.LOCAL) {
            holder.sourceThumIv.setImageDrawable(mCtx.getDrawable(cropColor.thumbnailResId));

        } else {
            Drawable colorDrawable = CropColor.getDrawableFromColor(cropColor);
            holder.sourceThumIv.setImageDrawable(colorDrawable);
        }

        holder.rootView.setTag(position);

        // Same rule as for cards: the new badge shows only for non-local entries whose newFlag is
        // not 0.
        if (cropColor.newFlag != 0 && cropColor.mFromType != CropDataType.LOCAL) {
            holder.ivIsNewState.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsNewState.setVisibility(View.GONE);
        }

        // Hidden on every bind, since no colour has a download state to show.
        holder.ivDownloadState.setVisibility(View.INVISIBLE);

        holder.rootView.setOnClickListener((it) -> {
            itemClick(holder, position);
        });
    }

    @Override
    void itemClick(CropSourceItemHolder holder, int position) {
        super.itemClick(holder, position);
        CropColor cropColor = mData.get(position);
        // Every click completes at once; there is no download state to check first.
        completedSourceCliclk(holder, position, cropColor);
    }

    @Override
    void completedSourceCliclk(CropSourceItemHolder holder, int position, CropColor cropColor) {
        super.completedSourceCliclk(holder, position, cropColor);
        modifyData(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, holder, position, cropColor);
        }
    }


}
