/*
 * Binds each lesson item on the course home screen of the TV UI: title, optional description, a
 * step indicator, an icon and a rounded coloured background. The item's study state chooses the
 * icon, whether the lock or download-state badge shows, and, for locked items, a grey colour. That
 * colour is written back into the bean before it is read again for the background and the step
 * circle.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.commonlib.verticalstepview.StepIndicatorView;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;

/**
 * 【TV端】课程主页UI  adapter
 */
public class TVShowStepAdapter extends CommonAdapter<ParagraphListBean> {

    /**
     * 圆角
     */
    private final float cornersRadius;
    /**
     * Holds the icon URL for the item being bound; each convert call overwrites it before Glide
     * reads it.
     */
    private String icon ;


    public TVShowStepAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // Background corner radius in pixels, taken from the dp_8 dimension so it scales with
        // screen density.
        cornersRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
    }


    @Override
    protected void convert(ViewHolder holder, ParagraphListBean classRoomItemBean, final int position) {
        // A null item returns before any view is touched.
        if (classRoomItemBean == null) {
            return;
        }
        holder.setVisible(R.id.rl_rootview,true);
        holder.setText(R.id.tv_class_title,classRoomItemBean.getName());
        holder.setVisible(R.id.iv_lock,false);
        if(!TextUtils.isEmpty(classRoomItemBean.getDescribe())) {
            holder.setVisible(R.id.tv_class_dec,true);
            holder.setText(R.id.tv_class_dec,classRoomItemBean.getDescribe());
        }else {
            holder.setVisible(R.id.tv_class_dec,false);
        }

        RelativeLayout rl_rootview =  (RelativeLayout) holder.getView(R.id.rl_rootview);
        StepIndicatorView stepView = (StepIndicatorView) holder.getView(R.id.step_view);
        stepView.setVisibility(View.VISIBLE);
        // The step view gets both this position and the total item count.
        stepView.setPositionAndSize(position, mDatas.size());

        //课程是否锁定
        if(classRoomItemBean.getIsStudy() == 0){
            // isStudy 0 means locked: disabled icon, grey colour and lock shown. 1 uses the normal
            // icon and shows the download-state badge. Any other value uses the normal icon with
            // no badge.
            icon = classRoomItemBean.getDisableIcon();
            // Writing the grey into the bean makes the colour read below pick it up, so a locked
            // item is always tinted grey.
            classRoomItemBean.setColour("#E6E6E6");
            holder.setVisible(R.id.iv_download_state,false);
            holder.setVisible(R.id.iv_lock,true);
        }else if (classRoomItemBean.getIsStudy() == 1){
            icon = classRoomItemBean.getIcon();
            holder.setVisible(R.id.iv_download_state,true);
        }else {
            icon = classRoomItemBean.getIcon();
            holder.setVisible(R.id.iv_download_state,false);
        }


        //显示图片
        RoundedCorners roundedCorners = new RoundedCorners(10);
        // The icon's corners use a fixed 10-pixel radius, separate from the dimension-based
        // background radius.
        Glide.with(mContext).load(icon).apply( RequestOptions.bitmapTransform(roundedCorners)).into((ImageView) holder.getView(R.id.iv_class_icon));

        String color = classRoomItemBean.getColour();
        // With an empty colour, the background and circle colour set on this recycled view by an
        // earlier binding stay unchanged. Color.parseColor throws IllegalArgumentException on a
        // malformed string.
        if (!TextUtils.isEmpty(color)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(color));
            drawable.setCornerRadius(cornersRadius);
            rl_rootview.setBackground(drawable);
            stepView.setCircleColor(Color.parseColor(color));
        }
    }



}
