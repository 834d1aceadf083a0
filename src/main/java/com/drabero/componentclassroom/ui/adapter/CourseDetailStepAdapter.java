/*
 * Binds a course's paragraph list into a RecyclerView as chapter rows, plus one divider row at the
 * adapter position given by getStepItemCount. getItemCount, getItemViewType and onBindViewHolder
 * all read the same list. The bind step turns adapter positions past the divider back into data
 * indices by subtracting one. That mapping treats the first stepItemCount entries as the step
 * rows, so those beans are expected to come ahead of the rest. Each chapter bind picks an icon, a
 * background colour and the status marks to show from the bean's study state, chapter type,
 * download flag and progress. It then loads the icon with Glide and reports clicks with the bean
 * and its data index.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.commonlib.verticalstepview.StepIndicatorView;
import com.drabero.commonlib.widget.CircleProgressBar;
import com.drabero.component.util.MMKVUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;

import java.util.List;

public class CourseDetailStepAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. setData replaces it, and every count, view type and index
     * below is recomputed from it on each call.
     */
    private List<ParagraphListBean> mData;
    private Context mContext;
    /**
     * Icon URL chosen during the current bind. It is a field shared by onBindViewHolder and
     * downloadState, and the last assignment before the Glide call wins.
     */
    private String icon;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onClick(ParagraphListBean paragraphListBean, int position);
    }

    /**
     * The only two view types: CHAPTER for paragraph rows and DIVIDER for the single separator
     * row.
     */
    private static final int CHAPTER = 1;
    private static final int DIVIDER = 2;
    /**
     * Background corner radius in pixels, resolved once from the dp_8 dimension rather than on
     * every bind.
     */
    private final float cornersRadius;

    public CourseDetailStepAdapter(Context mContext) {
        this.mContext = mContext;
        cornersRadius = this.mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    /**
     * Replaces the list and redraws every row. With null, getItemCount returns 0 and
     * getItemViewType falls back to CHAPTER.
     */
    public void setData(List<ParagraphListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than CHAPTER gets the divider layout; getItemViewType only ever
        // returns these two values.
        if (viewType == CHAPTER) {
            @SuppressLint("InflateParams") View view = View.inflate(parent.getContext(), R.layout.room_item_class_steplist, null);
            return new ChapterViewHolder(view);
        } else {
            @SuppressLint("InflateParams") View divider = View.inflate(parent.getContext(), R.layout.room_item_class_step_divider, null);
            return new DividerViewHolder(divider);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == CHAPTER) {
            // Holders are reused between rows, so every status mark is hidden first and the
            // branches below only switch marks on.
            ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
            //默认不显示
            chapterViewHolder.mLock.setVisibility(View.GONE);
            chapterViewHolder.mState.setVisibility(View.GONE);
            chapterViewHolder.mComment.setVisibility(View.GONE);
            chapterViewHolder.mTenCoin.setVisibility(View.GONE);
            chapterViewHolder.mProgress.setVisibility(View.GONE);

            // Rows before stepItemCount are steps and get a connected indicator. Example: 5 beans
            // with groups [0,0,0,1,1] give stepItemCount 3, so positions 0 to 2 show it, 3 is the
            // divider, and 4 and 5 hide it as INVISIBLE, keeping its space.
            int stepItemCount = getStepItemCount();
            if (position < stepItemCount) {
                chapterViewHolder.mStepView.setVisibility(View.VISIBLE);
                chapterViewHolder.mStepView.setPositionAndSize(position, stepItemCount);
            } else {
                chapterViewHolder.mStepView.setVisibility(View.INVISIBLE);
            }

            // Maps the adapter position to a data index, skipping the divider. In the example
            // above, positions 4 and 5 read beans 3 and 4, while positions 0 to 2 read beans 0 to
            // 2.
            int index = position > stepItemCount ? position - 1 : position;
            ParagraphListBean paragraphListBean = mData.get(index);
            // A null bean ends the bind once the marks are hidden and the indicator is set;
            // nothing else is touched.
            if (paragraphListBean == null) {
                return;
            }
            chapterViewHolder.mRlRoot.setVisibility(View.VISIBLE);
            chapterViewHolder.mClassTitle.setText(paragraphListBean.getName());
            if (!TextUtils.isEmpty(paragraphListBean.getDescribe())) {
                chapterViewHolder.mClassDec.setVisibility(View.VISIBLE);
                chapterViewHolder.mClassDec.setText(paragraphListBean.getDescribe());
            } else {
                chapterViewHolder.mClassDec.setVisibility(View.GONE);
            }
            // Progress is only shown while the bean is not downloaded. The three study-state
            // blocks below test distinct values, so at most one of them runs.
            int progress = paragraphListBean.getProgress();
            //是否学习过 0:未学习【禁止】,以及单步骤有下载进度的
            if (paragraphListBean.getIsStudy() == 0) {
                icon = paragraphListBean.getDisableIcon();
                // The grey is written into the bean itself, so getColour below, and every later
                // bind of the same bean, reads it back.
                paragraphListBean.setColour("#CEBBA3");
                if (progress > 0 && !paragraphListBean.isDownloadSuccess()) {
                    chapterViewHolder.mProgress.setVisibility(View.VISIBLE);
                    chapterViewHolder.mProgress.setProgress(progress);
                } else if (paragraphListBean.isDownloadSuccess()) {
                    chapterViewHolder.mProgress.setVisibility(View.GONE);
                    chapterViewHolder.mLock.setVisibility(View.VISIBLE);
                }
            }
            //1:已学习 2:允许学习[视频正常图标]
            if (paragraphListBean.getIsStudy() == 2) {
                if (!paragraphListBean.isDownloadSuccess()) {
                    downloadState(chapterViewHolder, paragraphListBean, index, progress);
                } else {
                    chapterViewHolder.mProgress.setVisibility(View.GONE);
                    icon = paragraphListBean.getIcon();
                }
            }
            if (paragraphListBean.getIsStudy() == 1) {
                int chapterType = paragraphListBean.getChapterType();
                // Types 0, 1 and 4 share this path. Type 4 is taken here, before the chapterType >
                // 2 branch. A downloaded row shows the download-state mark; otherwise it falls
                // back to downloadState.
                if (chapterType < 2 || chapterType == 4) {
                    if (paragraphListBean.isDownloadSuccess()) {
                        icon = paragraphListBean.getIcon();
                        chapterViewHolder.mProgress.setVisibility(View.GONE);
                        chapterViewHolder.mState.setVisibility(View.VISIBLE);
                    } else {
                        chapterViewHolder.mState.setVisibility(View.GONE);
                        downloadState(chapterViewHolder, paragraphListBean, index, progress);
                    }
                } else if (chapterType == 2) {
                    //视频 -----------
                    MMKVUtil.getInstance().putInt("isShare",paragraphListBean.getIsShare());
                    // The putInt above runs on every bind of a studied video row, so the stored
                    // isShare value comes from whichever such row was bound last.
                    if (!paragraphListBean.isDownloadSuccess()) {
                        icon = paragraphListBean.getDisableIcon();
                        paragraphListBean.setColour("#CEBBA3");
                    } else {
                        icon = paragraphListBean.getIcon();
                        // The comment mark shows only when isComment is 1; otherwise it stays
                        // hidden from the reset at the start of the bind.
                        chapterViewHolder.mComment.setVisibility(paragraphListBean.getIsComment() == 1 ? View.VISIBLE : View.GONE);
                    }
                } else if (chapterType > 2) {

                    // Types 3, 5 and above land here. Only type 5 shows download progress; for the
                    // other types, a missing download just greys the row.
                    if(!paragraphListBean.isDownloadSuccess()){
                        icon = paragraphListBean.getDisableIcon();
                        paragraphListBean.setColour("#CEBBA3");
                        if (chapterType == 5) {
                            downloadState(chapterViewHolder, paragraphListBean, index, progress);
                        }
                    }else {
                        icon = paragraphListBean.getIcon();
                        chapterViewHolder.mProgress.setVisibility(View.GONE);
                        // Once downloaded, type 5 shows the download-state mark, like types 0 and
                        // 1 above.
                        if (chapterType == 5) {
                            chapterViewHolder.mState.setVisibility(View.VISIBLE);
                        }

                        if (chapterType == 4) {
                            chapterViewHolder.mState.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // RoundedCorners takes pixels, so icons get a fixed 10px rounding whatever the screen
            // density, unlike the dp-based background radius.
            RoundedCorners roundedCorners = new RoundedCorners(10);
            Glide.with(mContext)
                    .load(icon)
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into(chapterViewHolder.mClassIcon);

            // This is either the grey set above or the bean's own colour. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse. An empty colour skips this
            // block, leaving the background and circle colour from the holder's previous row.
            String colour = paragraphListBean.getColour();
            if (!TextUtils.isEmpty(colour)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor(colour));
                gradientDrawable.setCornerRadius(cornersRadius);
                chapterViewHolder.mRlRoot.setBackground(gradientDrawable);
                chapterViewHolder.mStepView.setCircleColor(Color.parseColor(colour));
            }
            // The listener gets the data index, not the adapter position, so rows after the
            // divider report one less than their position. The bean and index are fixed at bind
            // time, while clickListener is read at click time.
            chapterViewHolder.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(paragraphListBean, index);
                }
            });
        } else if (itemViewType == DIVIDER) {
            // Divider rows carry no data; the bind only makes the divider visible.
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            dividerViewHolder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position here is a data index, so position >= 0 always holds. Progress appears only when it
     * is above 0; otherwise mProgress stays hidden, as every bind starts with it hidden.
     */
    private void downloadState(ChapterViewHolder chapterViewHolder, ParagraphListBean paragraphListBean, int position, int progress) {
        icon = paragraphListBean.getDisableIcon();
        paragraphListBean.setColour("#CEBBA3");
        if (position >= 0 && progress > 0) {
            chapterViewHolder.mProgress.setVisibility(View.VISIBLE);
            chapterViewHolder.mProgress.setProgress(progress);
        }
    }

    /**
     * Counts the step rows: every non-null bean whose group is not 1. A null or empty list gives
     * 0. The whole list is walked on every call, which includes each getItemViewType call and each
     * chapter bind.
     */
    public int getStepItemCount() {
        int count = 0;
        if (mData == null || mData.size() <= 0) return count;
        for (int i = 0; i <= mData.size() - 1; i++) {
            ParagraphListBean paragraphListBean = mData.get(i);
            if (paragraphListBean != null && paragraphListBean.getGroup() != 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // One extra row for the divider when any item is null or has a group other than 0.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i <= mData.size() - 1; i++) {
                ParagraphListBean paragraphListBean = mData.get(i);
                if (paragraphListBean == null || paragraphListBean.getGroup() != 0) {
                    // one extra row for the divider
                    return mData.size() + 1;
                }
            }
        }

        // With no null bean and every group 0, there is no divider and the count is the list size,
        // or 0 for a null list. For example, groups [0,0,1] make the loop above return 4.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // DIVIDER is returned only when position equals stepItemCount and the list holds more
        // beans than steps. For example, groups [0,0,1] give stepItemCount 2, so row 2 is the
        // divider and rows 0, 1 and 3 are chapters.
        if (mData != null) {
            int stepItemCount = getStepItemCount();
            if (mData.size() > stepItemCount) {
                if (position >= stepItemCount && position <= stepItemCount) {
                    if (position == stepItemCount) {
                        return DIVIDER;
                    } else {
                        return CHAPTER;
                    }
                } else {
                    return CHAPTER;
                }
            }
        }
        return CHAPTER;
    }

    /**
     * Only one listener is kept at a time. Passing null stops click reporting, because each row's
     * lambda checks the field on every click.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the divider row's container so the bind can make it visible.
     */
    private static class DividerViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mDivider;

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            mDivider = itemView.findViewById(R.id.ll_divider);
        }
    }

    /**
     * Looks up every view of a chapter row once, when the holder is created; binds then only
     * toggle and fill these references.
     */
    private static class ChapterViewHolder extends RecyclerView.ViewHolder {

        private final StepIndicatorView mStepView;
        private final RelativeLayout mRlRoot;
        private final ImageView mClassIcon;
        private final TextView mClassTitle;
        private final TextView mClassDec;
        private final ImageView mState;
        private final ImageView mLock;
        private final ImageView mComment;
        private final TextView mTenCoin;
        private final CircleProgressBar mProgress;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            mStepView = itemView.findViewById(R.id.step_view);
            mRlRoot = itemView.findViewById(R.id.rl_rootview);
            mClassIcon = itemView.findViewById(R.id.iv_class_icon);
            mClassTitle = itemView.findViewById(R.id.tv_class_title);
            mClassDec = itemView.findViewById(R.id.tv_class_dec);
            mState = itemView.findViewById(R.id.iv_download_state);
            mLock = itemView.findViewById(R.id.iv_lock);
            mComment = itemView.findViewById(R.id.iv_comment);
            mTenCoin = itemView.findViewById(R.id.tv_get_ten_coin);
            mProgress = itemView.findViewById(R.id.download_progress);
        }
    }
}
