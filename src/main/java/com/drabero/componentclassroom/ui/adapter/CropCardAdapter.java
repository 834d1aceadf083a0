/*
 * Shows crop card papers as selectable thumbnails; a remote paper's zip must be downloaded before
 * it can be picked. onBindViewHolder draws the thumbnail from a local resource, a remote image or
 * a solid colour. It sets a mark for downloadState 0 (download icon), 1 (none), 2 (spinner) or 3
 * (redownload icon). Clicking a local paper, or one in state 1, goes to completedSourceCliclk,
 * which runs the base handling and modifyData and then notifies the listener. Clicking a paper in
 * state 0 or 3 sets state 2 and starts downloadZip, whose callbacks set state 1 or 3 and redraw.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.module.compose.CropCardPaper;
import com.drabero.componentclassroom.module.compose.CropColor;
import com.drabero.componentclassroom.module.compose.CropDataType;
import com.drabero.componentclassroom.util.NetRequest;

import java.util.List;

public class CropCardAdapter extends BaseSourceAdapter<CropCardPaper> {

    public CropCardAdapter(Context context, List<CropCardPaper> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull CropSourceItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CropCardPaper cardPaperItem = mData.get(position);

        holder.rootView.setTag(position);

        if (cardPaperItem.mFromType == CropDataType.LOCAL) {
            Glide.with(mCtx)
                    .asBitmap()
                    .load(cardPaperItem.thumbnailResId)
                    .into(holder.sourceThumIv);
        } else {
            // paperType 1 loads the image at thumbnailUri; any other type is drawn from the first
            // value of the paper's colour array.
            if (cardPaperItem.paperType == 1) {
                Glide.with(holder.itemView.getContext())
                        .load(cardPaperItem.thumbnailUri)
                        .apply(mDefaultOptions)
                        .into(holder.sourceThumIv);
            } else {
                int color = cardPaperItem.color.colors[0];
                // Pure white gets the white-card drawable resource instead of a fill generated
                // from the colour.
                if (color == Color.WHITE) {

                    Drawable whiteCardBg = mCtx.getDrawable(R.drawable.room_white_card_mark_bg);

                    Glide.with(holder.itemView.getContext())
                            .load(whiteCardBg)
                            .apply(mDefaultOptions)
                            .into(holder.sourceThumIv);
                } else {
                    Glide.with(holder.itemView.getContext())
                            .load(CropColor.getDrawableFromColor(cardPaperItem.color))
                            .apply(mDefaultOptions)
                            .into(holder.sourceThumIv);
                }
            }
        }

        // The new badge appears only for non-local papers whose newFlag is not 0.
        if (cardPaperItem.newFlag != 0 && cardPaperItem.mFromType != CropDataType.LOCAL) {
            holder.ivIsNewState.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsNewState.setVisibility(View.GONE);
        }

        if (cardPaperItem.mFromType == CropDataType.LOCAL) {
            holder.pavDownloading.setVisibility(View.INVISIBLE);
            holder.ivDownloadState.setVisibility(View.INVISIBLE);
        } else {
            int downloadState = cardPaperItem.downloadState;
            holder.ivDownloadState.setVisibility(View.VISIBLE);
            // The spinner is stopped and hidden first because a recycled holder may still be
            // animating from a row that was downloading; only state 2 restarts it.
            holder.pavDownloading.stop();
            holder.pavDownloading.setVisibility(View.GONE);
            switch (downloadState) {
                // States 0 and 3 differ only in their icon. State 1, set after a successful
                // download, hides the mark.
                case 0:
                    holder.ivDownloadState.setImageResource(R.mipmap.room_icon_resource_download);
                    break;
                case 1:
                    holder.ivDownloadState.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.ivDownloadState.setVisibility(View.GONE);
                    holder.pavDownloading.setVisibility(View.VISIBLE);
                    holder.pavDownloading.start();
                    break;
                case 3:
                    holder.ivDownloadState.setImageResource(R.mipmap.room_icon_resource_redownload);
                    break;
            }
        }
        // The click handler uses the position captured when this row was bound.
        holder.rootView.setOnClickListener((it) -> {
            itemClick(holder, position);
        });
    }

    @Override
    void itemClick(CropSourceItemHolder holder, int position) {
        super.itemClick(holder, position);
        CropCardPaper cardPaperItem = mData.get(position);
        if (cardPaperItem.mFromType == CropDataType.LOCAL) {
            completedSourceCliclk(holder, position, cardPaperItem);
        } else {
            // State 2 has no case, so a click during a download does nothing beyond the base
            // itemClick.
            int downloadState = cardPaperItem.downloadState;
            switch (downloadState) {
                case 0:
                case 3:
                    // Set to 2 before the request starts, so the full redraw shows the spinner at
                    // once and a repeat click hits the unhandled state 2.
                    cardPaperItem.downloadState = 2;
                    downloadZip("CardPaper", cardPaperItem, position);
                    notifyDataSetChanged();
                    break;
                case 1:
                    completedSourceCliclk(holder, position, cardPaperItem);
                    break;
            }
        }
    }

    @Override
    void completedSourceCliclk(CropSourceItemHolder holder, int position, CropCardPaper cardPaperItem) {
        super.completedSourceCliclk(holder, position, cardPaperItem);
        modifyData(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, holder, position, cardPaperItem);
        }
    }

    @Override
    protected void downloadZip(String source, CropCardPaper cardPaperItem, int position) {
        NetRequest.getInstance().downloadZip(mCtx, source, cardPaperItem.sourceUrl, new NetRequest.DownloadCallback() {
            @Override
            public void downloadSuccess(String zipPath, List<String> data) {
                // Both localZipPath and bigImgName get the zip path. Only the row at the position
                // captured when the download started is redrawn.
                cardPaperItem.localZipPath = zipPath;
                cardPaperItem.bigImgName = zipPath;
                cardPaperItem.downloadState = 1;
                notifyItemChanged(position);
            }

            @Override
            public void downloadFailed(int error, String errMessage) {
                // State 3 shows the redownload icon, and the next click on this paper starts the
                // download again.
                cardPaperItem.downloadState = 3;
                notifyDataSetChanged();
            }
        });
    }
}
