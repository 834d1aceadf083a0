/*
 * Builds ImageViews for puzzle pieces and hotspot zones. The zone methods turn a RectBean into
 * pixel x, y, width and height through HotspotSelectUtil, place the view with setX/setY and set an
 * exact size. Most of them also load an image with Glide at that size. Variants that take
 * inJigsawPiecesHeight compute Y with getHotspotScreenStartY instead of getHotspotStartY. The
 * OutPiece methods instead make fixed-size tiles with a right margin for a LinearLayout row, and
 * print any exception rather than throwing. Each returned view carries a specific LayoutParams
 * type, so it should be added to a parent of the matching layout class.
 */
package com.drabero.componentclassroom.widget.puzzle;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.HotspotSelectUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.RectBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;

public class ImageUtil {
    /**
     * Creates a new positioned view for a zone, with Y from getHotspotStartY. X and width use the
     * same converter, while height uses getHotspotHeight with scaleWidth. The image address is
     * piecePuzzleBaseUrl joined directly to the zone's image name with no separator inserted.
     */
    public static ImageView zoneToImageView(Context context, ZonesBean bean, Double scaleWidth, String piecePuzzleBaseUrl) {
        RectBean rectBean = bean.getRect();
        int startX = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getX());
        // Math.abs turns a negative converted Y into a positive one: for example, -40 places the
        // view 40 pixels below the parent's top instead of 40 above it.
        int startY = Math.abs(HotspotSelectUtil.getHotspotStartY(context, scaleWidth, rectBean.getY()));
        int width = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getW());
        int height = HotspotSelectUtil.getHotspotHeight(context, scaleWidth, rectBean.getH());
        LoggerUtil.e(bean.getImage() + "x=" + startX + ";y=" + startY + ";w=" + width + ";h=" + height);
        ImageView imageView = new ImageView(context);
        imageView.setX(startX);
        imageView.setY(startY);
        // The WRAP_CONTENT values are replaced on the next lines by exact pixel sizes; only the
        // FrameLayout type of these params is kept, which suits a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        // override(width, height) makes Glide load the image at the hotspot's pixel size.
        Glide.with(context).load(piecePuzzleBaseUrl + bean.getImage()).override(width, height).into(imageView);
        return imageView;
    }
    /**
     * Same as the four-argument zone builder, except that Y comes from getHotspotScreenStartY,
     * which also takes inJigsawPiecesHeight. The image is loaded from outJigsawPieces plus the
     * zone's image name.
     */
    public static ImageView zoneToImageView(Context context, ZonesBean bean, Double scaleWidth,String outJigsawPieces, int inJigsawPiecesHeight) {
        RectBean rectBean = bean.getRect();
        int startX = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getX());
        int startY = Math.abs(HotspotSelectUtil.getHotspotScreenStartY(context, scaleWidth, rectBean.getY(),inJigsawPiecesHeight));
        int width = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getW());
        int height = HotspotSelectUtil.getHotspotHeight(context, scaleWidth, rectBean.getH());
        LoggerUtil.e(bean.getImage() + "x=" + startX + ";y=" + startY + ";w=" + width + ";h=" + height);
        ImageView imageView = new ImageView(context);
        imageView.setX(startX);
        imageView.setY(startY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(outJigsawPieces + bean.getImage()).override(width, height).into(imageView);
        return imageView;
    }
    /**
     * Builds a zone-sized marker instead of a picture. It is placed with the screen-Y calculation
     * and shows the room_course_game_distinct_select drawable as its background, with no Glide
     * load.
     */
    public static ImageView zoneToImageView(Context context, ZonesBean bean, Double scaleWidth, int inJigsawPiecesHeight) {
        RectBean rectBean = bean.getRect();
        int startX = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getX());
        int startY = Math.abs(HotspotSelectUtil.getHotspotScreenStartY(context, scaleWidth, rectBean.getY(),inJigsawPiecesHeight));
        int width = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getW());
        int height = HotspotSelectUtil.getHotspotHeight(context, scaleWidth, rectBean.getH());
        LoggerUtil.e(bean.getImage() + "x=" + startX + ";y=" + startY + ";w=" + width + ";h=" + height);
        ImageView imageView = new ImageView(context);
        imageView.setX(startX);
        imageView.setY(startY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        imageView.setBackground(context.getResources().getDrawable(R.drawable.room_course_game_distinct_select));
        return imageView;
    }
    /**
     * Moves and resizes an existing view in place rather than creating one. Here
     * piecePuzzleBaseUrl is the complete image address, which is why it is loaded and logged as
     * is.
     */
    public static ImageView zoneToImageView(Context context, ImageView imageView, RectBean rectBean, Double scaleWidth, String piecePuzzleBaseUrl) {
        int startX = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getX());
        int startY = Math.abs(HotspotSelectUtil.getHotspotStartY(context, scaleWidth, rectBean.getY()));
        int width = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getW());
        int height = HotspotSelectUtil.getHotspotHeight(context, scaleWidth, rectBean.getH());
        LoggerUtil.e(piecePuzzleBaseUrl + "x=" + startX + ";y=" + startY + ";w=" + width + ";h=" + height);
        imageView.setX(startX);
        imageView.setY(startY);
        // Width and height are written into the view's current params, keeping their type, so the
        // view must already have layout params; getLayoutParams returns null otherwise.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(piecePuzzleBaseUrl).override(width, height).into(imageView);
        return imageView;
    }

    /**
     * Same in-place update as the previous method, but Y is computed with getHotspotScreenStartY
     * and inJigsawPiecesHeight.
     */
    public static ImageView zoneToImageView(Context context, ImageView imageView, RectBean rectBean, Double scaleWidth, String piecePuzzleBaseUrl,int inJigsawPiecesHeight) {
        int startX = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getX());
        int startY = Math.abs(HotspotSelectUtil.getHotspotScreenStartY(context, scaleWidth, rectBean.getY(),inJigsawPiecesHeight));
        int width = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getW());
        int height = HotspotSelectUtil.getHotspotHeight(context, scaleWidth, rectBean.getH());
        LoggerUtil.e(piecePuzzleBaseUrl + "x=" + startX + ";y=" + startY + ";w=" + width + ";h=" + height);
        imageView.setX(startX);
        imageView.setY(startY);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(piecePuzzleBaseUrl).override(width, height).into(imageView);
        return imageView;
    }

    /**
     * Makes a square tile, Dimensions.dip2px(85) on each side, with a Dimensions.dip2px(25) right
     * margin in LinearLayout params. It is placed in a row, not at a zone's rect, and loads
     * outJigsawPieces plus the zone's image name.
     */
    public static ImageView zoneToOutPiece(Context context, ZonesBean bean, Double scaleWidth,String outJigsawPieces) {
        ImageView imageView = new ImageView(context);
        try {
            int width = Dimensions.dip2px(85);
            int height = Dimensions.dip2px(85);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            int  margin= Dimensions.dip2px(25);
            params.rightMargin =margin;
            imageView.setLayoutParams(params);
             Glide.with(context).load(outJigsawPieces+bean.getImage()).into(imageView);
        }catch (Exception e) {e.printStackTrace();}
        return imageView;
    }
    /**
     * Produces the same tile as zoneToOutPiece, from the same inputs minus scaleWidth.
     */
    public static ImageView zoneToOutPiece2(Context context, ZonesBean bean, String outJigsawPieces) {
        ImageView imageView = new ImageView(context);
        try {
            int width = Dimensions.dip2px(85);
            int height = Dimensions.dip2px(85);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            int  margin= Dimensions.dip2px(25);
            params.rightMargin =margin;
            imageView.setLayoutParams(params);
            Glide.with(context).load(outJigsawPieces+bean.getImage()).into(imageView);
        }catch (Exception e) {e.printStackTrace();}
        return imageView;
    }
    /**
     * Same square tile as zoneToOutPiece, but showing the step's pedestal image, loaded from
     * outJigsawPieces plus getPedestal().
     */
    public static ImageView zoneToOutDownPiece(Context context, CoursePlayStepBean.StepsBean stepsBean,String outJigsawPieces ) {
        ImageView imageView = new ImageView(context);
        try {
            int width = Dimensions.dip2px(85);
            int height = Dimensions.dip2px(85);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            int  margin= Dimensions.dip2px(25);
            params.rightMargin =margin;
            imageView.setLayoutParams(params);
            Glide.with(context).load(outJigsawPieces+stepsBean.getPedestal()).into(imageView);
        }catch (Exception e) {e.printStackTrace();}
        return imageView;
    }
    /**
     * Builds a colour tile with a fixed height of Dimensions.dip2px(55) and a
     * Dimensions.dip2px(20) right margin in a LinearLayout row.
     */
    public static ImageView colorZoneToOutPiece(Context context, CoursePlayStepBean.Colors stepsBean,String outJigsawPieces ) {
        ImageView imageView = new ImageView(context);
        try {
            int height = Dimensions.dip2px(55);
            // Width stays WRAP_CONTENT so that, with adjustViewBounds, it follows the image's
            // aspect ratio: an image twice as wide as tall gets a width of about twice the fixed
            // height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,height);
            int  margin= Dimensions.dip2px(20);
            params.rightMargin =margin;
            imageView.setLayoutParams(params);
            imageView.setAdjustViewBounds(true);
            Glide.with(context).load(outJigsawPieces+stepsBean.getImage()).into(imageView);
        }catch (Exception e) {e.printStackTrace();}
        return imageView;
    }
    /**
     * Returns the same kind of view as the five-argument zoneToImageView: screen-based Y,
     * FrameLayout params, and an image loaded from piecePuzzleBaseUrl plus the zone's image name.
     */
    public static ImageView zoneToScreenImageView(Context context, ZonesBean bean, Double scaleWidth, String piecePuzzleBaseUrl, int inJigsawPiecesHeight) {
        RectBean rectBean = bean.getRect();
        int startX = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getX());
        int startY = Math.abs(HotspotSelectUtil.getHotspotScreenStartY(context, scaleWidth, rectBean.getY(),inJigsawPiecesHeight));
        int width = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getW());
        int height = HotspotSelectUtil.getHotspotHeight(context, scaleWidth, rectBean.getH());
        LoggerUtil.e(bean.getImage() + "x=" + startX + ";y=" + startY + ";w=" + width + ";h=" + height);
        ImageView imageView = new ImageView(context);
        imageView.setX(startX);
        imageView.setY(startY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(piecePuzzleBaseUrl + bean.getImage()).override(width, height).into(imageView);
        return imageView;
    }

    /**
     * Only positions and sizes a blank view with FrameLayout params, from a bare RectBean; it sets
     * no image or background, so the caller supplies the content.
     */
    public static ImageView zoneToScreenImageView(Context context, RectBean rectBean, Double scaleWidth, int inJigsawPiecesHeight) {
        int startX = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getX());
        int startY = Math.abs(HotspotSelectUtil.getHotspotScreenStartY(context, scaleWidth, rectBean.getY(),inJigsawPiecesHeight));
        int width = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getW());
        int height = HotspotSelectUtil.getHotspotHeight(context, scaleWidth, rectBean.getH());
        LoggerUtil.e(  "x=" + startX + ";y=" + startY + ";w=" + width + ";h=" + height);
        ImageView imageView = new ImageView(context);
        imageView.setX(startX);
        imageView.setY(startY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Moves and resizes an existing view but replaces its params with new RelativeLayout params,
     * so the view need not already have params. Any rules or margins it had are dropped, and it
     * belongs in a RelativeLayout parent.
     */
    public static ImageView zoneToScreenImageView(Context context, ImageView imageView, RectBean rectBean, Double scaleWidth, String piecePuzzleBaseUrl,int inJigsawPiecesHeight) {
        int startX = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getX());
        int startY = Math.abs(HotspotSelectUtil.getHotspotScreenStartY(context, scaleWidth, rectBean.getY(),inJigsawPiecesHeight));
        int width = HotspotSelectUtil.getHotspotStartXOrWidth(context, rectBean.getW());
        int height = HotspotSelectUtil.getHotspotHeight(context, scaleWidth, rectBean.getH());
        imageView.setX(startX);
        imageView.setY(startY);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.width = width;
        relativeLayout.height = height;
        imageView.setLayoutParams(relativeLayout);
        // piecePuzzleBaseUrl is the full image address here, loaded at the computed zone size.
        Glide.with(context).load(piecePuzzleBaseUrl).override(width, height).into(imageView);
        return imageView;
    }
}
