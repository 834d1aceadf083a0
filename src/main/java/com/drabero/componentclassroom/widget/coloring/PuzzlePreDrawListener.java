/*
 * Builds the coloring screen once puzzleBg has been laid out. It places the frame and dash images,
 * sorts the zones by index and adds one image per zone to mInPiece with a ZoneClickListener, then
 * fills a swatch row with one image per color and an OnOutImageViewClick. Next it maps each swatch
 * to a color-changeable zone that accepts its color, for the hint animation. Finally it attaches
 * the row to the scroll view and hands placement to OutLayoutPreDrawListener.
 */
package com.drabero.componentclassroom.widget.coloring;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.CollectionUtils;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;
import com.drabero.componentclassroom.widget.puzzle.ImageUtil;

import java.util.Collections;
import java.util.List;

class PuzzlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CourseColoringView coloringView;
    final double ratio;

    PuzzlePreDrawListener(CourseColoringView coloringView, double ratio) {
        this.coloringView = coloringView;
        this.ratio = ratio;
    }


    @Override
    public boolean onPreDraw() {
        // The building steps run only once because the listener is removed first; a second run
        // would add duplicate zones and swatches.
        coloringView.puzzleBg.getViewTreeObserver().removeOnPreDrawListener(this);
        if (!TextUtils.isEmpty(coloringView.mDataBean.getPuzzleBackground())) {
            // Sizes and places the frame image from getBgImageLocation and ratio, using the
            // coloring view's height.
            ImageUtil.zoneToImageView(coloringView.mContext, coloringView.mFrameView, coloringView.mDataBean.getBgImageLocation(), ratio
                    , coloringView.mRootPath + (coloringView.mDataBean.getPuzzleBackground()), coloringView.getHeight());
        }
        if (!TextUtils.isEmpty(coloringView.mDataBean.getDashImage())) {
            //设置虚线图片
            ImageUtil.zoneToImageView(coloringView.mContext, coloringView.mDashImg, coloringView.mDataBean.getDashImageLocation(), ratio,
                    coloringView.mRootPath + (coloringView.mDataBean.getDashImage()), coloringView.getHeight());
        }

        //构建色块容器
        coloringView.mOutlayout = new LinearLayout(coloringView.mContext);
        coloringView.mOutlayout.setClipChildren(false);
        coloringView.mOutlayout.setGravity(Gravity.CENTER);
        //先对每一个色块进行排序
        List<ZonesBean> zones = coloringView.mDataBean.getZones();
        // Sorts the bean's list in place by ascending index, so layered inserts at
        // zonesBean.getIndex() happen in order, 0, 1, 2 and so on.
        Collections.sort(zones, (ZonesBean o1, ZonesBean o2) -> o1.getIndex() - o2.getIndex());

        //填充内框
        ZonesBean zonesBean;
        ImageView pieceImg;
        for (int i = 0; i < zones.size(); i++) {
            zonesBean = zones.get(i);
            //创建内框拼图块并添加到FrameLayout
            pieceImg = ImageUtil.zoneToImageView(coloringView.mContext, zonesBean, ratio, coloringView.mRootPath, coloringView.getHeight());
            //按index添加对应的层次
            if (coloringView.mDataBean.isLayerPuzzle()) {
                coloringView.mInPiece.addView(pieceImg, zonesBean.getIndex());
            } else {
                coloringView.mInPiece.addView(pieceImg);
            }
            // Every zone goes into inViewMap, but only color-changeable ones go into inViewList,
            // so fixed zones never hold back completion.
            coloringView.inViewMap.put(pieceImg, zonesBean);
            if (zonesBean.isColorChange()) {
                coloringView.inViewList.add(pieceImg);
            }
            // Each zone gets its own listener bound to its own image, which receives the tint and
            // the success tag.
            pieceImg.setOnClickListener(new ZoneClickListener(this, pieceImg));
        }

        //填充外框
        CoursePlayStepBean.Colors colorBean;
        ImageView colorZoneImg;
        for (int i = 0; i < coloringView.mDataBean.getColors().size(); i++) {
            colorBean = coloringView.mDataBean.getColors().get(i);
            colorZoneImg = ImageUtil.colorZoneToOutPiece(coloringView.mContext, colorBean, coloringView.mRootPath);
            //填充备选颜色item
            coloringView.mOutlayout.addView(colorZoneImg);
            //设置备选颜色item布局
            LinearLayout.LayoutParams colorZoneImgLayoutParams = (LinearLayout.LayoutParams) colorZoneImg.getLayoutParams();
            int colorZoneImgMargin = Dimensions.dip2px(10);
            // Each swatch gets a 10 dp margin on all four sides.
            colorZoneImgLayoutParams.setMargins(colorZoneImgMargin, colorZoneImgMargin, colorZoneImgMargin, colorZoneImgMargin);

            coloringView.outViewList.add(colorZoneImg);
            // OnOutImageViewClick is an inner class, so it is created from the coloring view
            // instance.
            colorZoneImg.setOnClickListener(coloringView.new OnOutImageViewClick());
        }

        //为每个备选颜色找到对应的内框区域，用于引导动画
        ImageView mapImg;
        for (int i = 0; i < coloringView.outViewList.size(); i++) {
            colorBean = coloringView.mDataBean.getColors().get(i);
            // A null color entry stops the whole mapping loop, so later swatches get no hint
            // target.
            if (colorBean == null) break;
            ImageView outImg = (ImageView) coloringView.outViewList.get(i);
            mapImg = null;
            b:
            for (int j = 0; j < coloringView.inViewList.size(); j++) {
                zonesBean = coloringView.inViewMap.get(coloringView.inViewList.get(j));
                List<String> inActualColors = zonesBean.getColors();
                if (zonesBean.isColorChange() && !CollectionUtils.isEmpty(inActualColors)) {
                    for (String inActualColor : inActualColors) {
                        if (TextUtils.equals(inActualColor, colorBean.getColor())) {
                            mapImg = (ImageView) coloringView.inViewList.get(j);
                            continue b;
                        }
                    }
                }
            }
            if (mapImg != null) {
                coloringView.guideImageColor.put(outImg, mapImg);
            }
        }
        // The row is attached only after all swatches are in it.
        coloringView.mOutHorizontalScrollView.addView(coloringView.mOutlayout);
        //获取outLayout所在坐标信息
        coloringView.mFrameView.getViewTreeObserver().addOnPreDrawListener(new OutLayoutPreDrawListener(this));
        return true;
    }
}
