/*
 * Mutable holder for the crop screen's current state: selected frame, card paper, scale and
 * colour, the alpha and light settings, the bitmaps used when compositing, and the combined frame
 * size. Every field is public, and callers read and write them directly.
 */
package com.drabero.componentclassroom.module.compose;

import android.graphics.Bitmap;

import com.drabero.componentclassroom.widget.crop.CropAreaData;

public class CurrentCropData {

    /**
     * 选中相框
     */
    public CropFrame mSelectedFrameData;

    public float mShadowAlpha = 25;

    /**
     * 选中相纸
     */
    public CropCardPaper mSelectedCardPaper;

    /**
     * 选中裁剪尺寸
     */
    public CropScale mSelectedScale;

    /**
     * 选中背景颜色
     */
    public CropColor mFrameColor;
    /**
     * The colour int and index are kept beside mFrameColor, and nothing in this class keeps the
     * three consistent.
     */
    public int mFrameColorInt;
    public int mFrameColorIndex;

    public int mBgMode = 0;

    /**
     * 透视数据
     */
    public float mRefactAlpha = 50;

    /**
     * 光照
     */
    public float mLightValue;

    public int mLightAlpha = 70;

    public Bitmap mRefactBmp;
    public Bitmap mFramesBmp[];
    public Bitmap mCardBmp;
    public Bitmap mSourceBmp;

    public Bitmap mLightBmp;
    public CropAreaData cropAreaData;
    public int mCardPaperWidth;

    // 相框拼接后的宽度, 高度
    public int frameCombineWidth;
    public int frameCombineHeight;
}
