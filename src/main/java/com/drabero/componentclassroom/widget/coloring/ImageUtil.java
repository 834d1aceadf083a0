/*
 * Turns hotspot rectangles from zone data into ImageViews that are sized, positioned and filled by
 * Glide. The first two methods convert the rect's x, y, width and height to pixels via
 * HotspotSelectUtil, place the view with setX/setY and load the image at exactly that size.
 * zoneToOutPiece instead builds a fixed-height tile for a LinearLayout row.
 */
package com.drabero.componentclassroom.widget.coloring;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.HotspotSelectUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.model.bean.RectBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;

public class ImageUtil {

    /**
     * 热区转ImageView
     */
    public static ImageView zoneToImageView(Context context, ZonesBean zonesBean, Double doubleSize, String prefix){
        RectBean rectBean = zonesBean.getRect();
        int new_x = HotspotSelectUtil.getHotspotStartXOrWidth(context,rectBean.getX());
        int new_y = HotspotSelectUtil.getHotspotStartY(context,doubleSize,rectBean.getY());
        // Only the magnitude of the converted y is used, so a negative result is placed as
        // positive.
        new_y = Math.abs(new_y);
        int new_w = HotspotSelectUtil.getHotspotStartXOrWidth(context,rectBean.getW());
        int new_h = HotspotSelectUtil.getHotspotHeight(context,doubleSize,rectBean.getH());
        LoggerUtil.e(zonesBean.getImage()+"x="+new_x+";y="+new_y+";w="+new_w+";h="+new_h);
        //ImageView
        ImageView imageView = new ImageView(context);
        imageView.setX(new_x);
        imageView.setY(new_y);
        // FrameLayout params, so the returned view is meant for a FrameLayout; its position comes
        // from the x/y translation, not from margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = new_w;
        layoutParams.height = new_h;
        imageView.setLayoutParams(layoutParams);
        // override makes Glide decode the image at the computed pixel size rather than the source
        // size.
        Glide.with(context).load(prefix+zonesBean.getImage()
        ).override(new_w,new_h).into(imageView);
        return imageView;
    }

    /**
     * 热区转ImageView
     */
    public static ImageView zoneToImageView(Context context, ImageView imageView, RectBean rectBean, Double doubleSize, String imageUrl){
        int new_x = HotspotSelectUtil.getHotspotStartXOrWidth(context,rectBean.getX());
        int new_y = HotspotSelectUtil.getHotspotStartY(context,doubleSize,rectBean.getY());
        new_y = Math.abs(new_y);
        int new_w = HotspotSelectUtil.getHotspotStartXOrWidth(context,rectBean.getW());
        int new_h = HotspotSelectUtil.getHotspotHeight(context,doubleSize,rectBean.getH());
        LoggerUtil.e(imageUrl+"x="+new_x+";y="+new_y+";w="+new_w+";h="+new_h);
        //ImageView
        imageView.setX(new_x);
        imageView.setY(new_y);
        // Reuses the view's current params, so the view must already have them, e.g. from
        // inflation; imageUrl is loaded as given, with no prefix.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = new_w;
        layoutParams.height = new_h;
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(imageUrl).override(new_w,new_h).into(imageView);
        return imageView;
    }

    //底部数据显示
    public static ImageView zoneToOutPiece(Context context, ZonesBean zonesBean, Double scale, String prefix) {
        ImageView imageView = new ImageView(context);
        try{
            RectBean rectBean = zonesBean.getRect();
            int hotspotHeightHeight = Dimensions.dip2px(90);
            // Width keeps the rect's aspect ratio, times scale, at a 90dp height: with w=200,
            // h=100, scale 1 and 90dp=180px, the tile is 360px wide.
            double hotspotHeightWidth = hotspotHeightHeight * rectBean.getW() * scale/rectBean.getH();
            int new_w = (int)hotspotHeightWidth;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new_w,hotspotHeightHeight);
            layoutParams.rightMargin = Dimensions.dip2px(35);
            imageView.setLayoutParams(layoutParams);
            Glide.with(context).load(prefix+zonesBean.getImage()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
        return imageView;
    }
}
