/*
 * Binds paragraph beans as step rows through the CommonAdapter base, which hands convert one bean
 * and its position per row. Each row gets a step indicator sized to the whole list, a title and an
 * optional description. It also gets an icon and background colour picked from study state,
 * download flag and progress. The colour for the current bind is kept in the stepColour field
 * rather than written to the bean. downloadState shares both the icon and stepColour fields with
 * convert.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.commonlib.verticalstepview.StepIndicatorView;
import com.drabero.commonlib.widget.CircleProgressBar;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;

public class CourseStepMainAdapter extends CommonAdapter<ParagraphListBean> {

    private String icon;
    private String stepColour;
    /**
     * Resolved in a field initializer, which runs after the superclass constructor returns, so
     * mContext must already be non-null by then.
     */
    private final float cornersRadius = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);

    public CourseStepMainAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ParagraphListBean paragraphListBean, int position) {

        // A null bean returns before any view of the row is touched.
        if (paragraphListBean == null) {
            return;
        }
        holder.setVisible(R.id.rl_rootview, true);
        holder.setText(R.id.tv_class_title, paragraphListBean.getName());
        if (!TextUtils.isEmpty(paragraphListBean.getDescribe())) {
            holder.setVisible(R.id.tv_class_dec, true);
            holder.setText(R.id.tv_class_dec, paragraphListBean.getDescribe());
        } else {
            holder.setVisible(R.id.tv_class_dec, false);
        }
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_rootview);
        CircleProgressBar mProgress = (CircleProgressBar) holder.getView(R.id.download_progress);
        StepIndicatorView mStepView = (StepIndicatorView) holder.getView(R.id.step_view);
        // Every bean is a step here: the indicator uses the full list size, and there is no
        // divider row as in CourseDetailStepAdapter.
        mStepView.setPositionAndSize(position, mDatas.size());
        // Lock and progress are hidden on every bind because holders are reused; the branches
        // below only switch them on.
        holder.setVisible(R.id.iv_lock, false);
        holder.setVisible(R.id.download_progress, false);
        int progress = paragraphListBean.getProgress();
        // Starts from the bean's colour. The branches below may swap it for grey for this bind
        // only, leaving the bean unchanged.
        stepColour = paragraphListBean.getColour();
        //是否学习过 0:未学习,1,2.
        if (paragraphListBean.getIsStudy() == 0) {
            icon = paragraphListBean.getDisableIcon();
            stepColour = "#CEBBA3";
            if (progress > 0 && !paragraphListBean.isDownloadSuccess()) {
                holder.setVisible(R.id.download_progress, true);
                mProgress.setProgress(progress);
            } else if (paragraphListBean.isDownloadSuccess()) {
                holder.setVisible(R.id.download_progress, false);
                holder.setVisible(R.id.iv_lock, true);
            }
        }
        if (paragraphListBean.getIsStudy() == 2) {
            if (!paragraphListBean.isDownloadSuccess()) {
                downloadState(holder, paragraphListBean, position, mProgress, progress);
            } else {
                holder.setVisible(R.id.download_progress, false);
                icon = paragraphListBean.getIcon();
            }
        }
        // Studied rows split on whether they are last. For example, with 4 beans, positions 0 to 2
        // take this branch and position 3 takes the next.
        if (paragraphListBean.getIsStudy() == 1 && position < getDatas().size() - 1) {
            if (!paragraphListBean.isDownloadSuccess()) {
                holder.setVisible(R.id.iv_download_state, false);
                downloadState(holder, paragraphListBean, position, mProgress, progress);
            } else {
                holder.setVisible(R.id.download_progress, false);
                holder.setVisible(R.id.iv_download_state, true);
                icon = paragraphListBean.getIcon();
            }
        } else if(paragraphListBean.getIsStudy() == 1 && position == getDatas().size() - 1){
            holder.setVisible(R.id.iv_download_state, false);
            if(!paragraphListBean.isDownloadSuccess()){
                icon = paragraphListBean.getDisableIcon();
                stepColour = "#CEBBA3";
            }else {
                icon = paragraphListBean.getIcon();
            }
        }
        // The value 10 is in pixels, while the background radius comes from the dp_8 dimension.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        Glide.with(mContext)
                .load(icon)
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into((ImageView) holder.getView(R.id.iv_class_icon));

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. An empty
        // colour skips the background and circle update.
        String colour = stepColour;
        if (!TextUtils.isEmpty(colour)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(colour));
            gradientDrawable.setCornerRadius(cornersRadius);
            relativeLayout.setBackground(gradientDrawable);
            mStepView.setCircleColor(Color.parseColor(colour));
        }
    }

    /**
     * Uses position > 0, so row 0 never shows the progress ring, even with progress above 0. The
     * grey colour is used for this bind only.
     */
    private void downloadState(ViewHolder holder, ParagraphListBean paragraphListBean, int position, CircleProgressBar mProgress, int progress) {
        icon = paragraphListBean.getDisableIcon();
        stepColour = "#CEBBA3";
        if (position > 0 && progress > 0) {
            holder.setVisible(R.id.download_progress, true);
            mProgress.setProgress(progress);
        }
    }
}
