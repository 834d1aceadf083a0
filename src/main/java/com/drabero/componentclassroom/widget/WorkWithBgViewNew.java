/*
 * Stacks two image views: the scene picture, drawn from the top-left at full width, and above it
 * the framed work, whose position and size render computes. Every setter writes into one
 * CurrentCropData object, and most of them call render. render rebuilds the framed bitmap with
 * BmpCombineTool and places it over the scene's frame area. setCurrentCropData stores the caller's
 * object itself, and getCurrentCropData returns that same instance, so the caller and this view
 * share it.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.drabero.componentclassroom.module.compose.CropColor;
import com.drabero.componentclassroom.module.compose.CropDataType;
import com.drabero.componentclassroom.module.compose.CropFrame;
import com.drabero.componentclassroom.module.compose.CropScale;
import com.drabero.componentclassroom.module.compose.CurrentCropData;
import com.drabero.componentclassroom.util.BmpCombineTool;
import com.drabero.componentclassroom.widget.crop.CropAreaData;

/**
 * The composer's stage: the scene picture as wide as the view and, on it, the work in its frame,
 * placed in the scene's frame area. The frame, paper, scale, shadow and light settings are kept in
 * the current crop data, from which the saved picture is composed.
 */
public class WorkWithBgViewNew extends FrameLayout {
    private final ImageView mBgIv;
    private final ImageView mWorkIv;
    /**
     * Replaced as a whole by setCurrentCropData, so code still holding the old object no longer
     * affects what is shown.
     */
    private CurrentCropData mData = new CurrentCropData();
    private Bitmap mBgBmp;
    private CropScene mScene;
    private boolean mCanMove;
    private boolean mCanScale;

    public WorkWithBgViewNew(Context context) {
        super(context);
        mBgIv = new ImageView(context);
        mBgIv.setScaleType(ImageView.ScaleType.FIT_START);
        addView(mBgIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWorkIv = new ImageView(context);
        mWorkIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mWorkIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // Starts at scale 75, which render treats as filling the scene's frame area exactly (75 /
        // 75).
        mData.mSelectedScale = new CropScale(75, true);
    }

    /** The cropped work, shown in the given frame. */
    public void setCropFrameBitmapUri(String path, CropFrame frame, CropAreaData cropAreaData) {
        // A null path leaves no source bitmap; a path that cannot be decoded also gives null from
        // BitmapFactory.
        mData.mSourceBmp = path == null ? null : BitmapFactory.decodeFile(path);
        mData.cropAreaData = cropAreaData;
        startChangeFrame(frame, false);
    }

    public void startChangeFrame(CropFrame frame, boolean animate) {
        mData.mSelectedFrameData = frame;
        render();
    }

    /** Puts the work on the scene picture, in the scene's frame area. */
    public void setSceneModeBg(CropScene scene, int index) {
        mScene = scene;
        if (scene == null) {
            return;
        }
        // Built-in scenes come from a drawable resource and the others from a file path; a missing
        // path gives no background.
        if (scene.mFromType == CropDataType.LOCAL) {
            mBgBmp = bitmapOf(scene.resId);
        } else {
            mBgBmp = scene.bigImgName == null ? null : BitmapFactory.decodeFile(scene.bigImgName);
        }
        mBgIv.setImageBitmap(mBgBmp);
        render();
    }

    private Bitmap bitmapOf(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1, so the size is kept at least 1 by 1 for
        // createBitmap, which rejects zero or negative sizes.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void render() {
        Bitmap framed = BmpCombineTool.combineFrameBmp(getContext(), mData);
        mWorkIv.setImageBitmap(framed);
        // Shadow progress fades the work: 0 leaves it opaque, 100 gives alpha 0.75, and 400 makes
        // it invisible.
        mWorkIv.setAlpha(1f - mData.mShadowAlpha / 400f);
        LayoutParams params = (LayoutParams) mWorkIv.getLayoutParams();
        // ratio maps scene-picture pixels to screen pixels. A 2160-wide scene on a 1080-pixel
        // screen gives 0.5, so a frame area at x 400 with width 800 becomes margin 200 and width
        // 400 at scale 75, and width 800 at scale 150.
        int width = getResources().getDisplayMetrics().widthPixels;
        if (mScene != null && mBgBmp != null && mBgBmp.getWidth() > 0) {
            float ratio = width / (float) mBgBmp.getWidth();
            params.leftMargin = Math.round(mScene.frameAreaX * ratio);
            params.topMargin = Math.round(mScene.frameAreaY * ratio);
            params.width = Math.round(mScene.frameAreaW * ratio * mData.mSelectedScale.scaleRatio / 75f);
            params.height = Math.round(mScene.frameAreaH * ratio * mData.mSelectedScale.scaleRatio / 75f);
        } else {
            params.leftMargin = 0;
            params.topMargin = 0;
            params.width = Math.round(width * mData.mSelectedScale.scaleRatio / 100f);
            params.height = LayoutParams.WRAP_CONTENT;
        }
        mWorkIv.setLayoutParams(params);
    }

    public void setScale(int progress) {
        mData.mSelectedScale.scaleRatio = progress;
        render();
    }

    public void setShadowAlpha(int progress) {
        mData.mShadowAlpha = progress;
        render();
    }

    public void setLight(int progress) {
        mData.mLightValue = progress;
    }

    public void setRefactLight(int progress) {
        mData.mRefactAlpha = progress;
    }

    public void setCardWidth(int progress) {
        mData.mCardPaperWidth = progress;
        render();
    }

    public void setFrameColor(int index, CropColor color) {
        mData.mFrameColor = color;
        mData.mFrameColorIndex = index;
        // If Color.parseColor rejects the colour string, the colour int is set to 0 instead of the
        // exception escaping, and the index and CropColor are still kept.
        try {
            mData.mFrameColorInt = Color.parseColor(color.getColor());
        } catch (RuntimeException e) {
            mData.mFrameColorInt = 0;
        }
        render();
    }

    public void setCurrentCropData(CurrentCropData data) {
        if (data != null) {
            mData = data;
            render();
        }
    }

    public CurrentCropData getCurrentCropData() {
        return mData;
    }

    /** The data the saved picture is composed from (the framed size filled in). */
    public CurrentCropData getCurrentCropDataForCombine() {
        // Called only for its effect on mData; the bitmap it returns is not used.
        BmpCombineTool.combineFrameBmp(getContext(), mData);
        return mData;
    }

    public Bitmap getBgBmp() {
        return mBgBmp;
    }

    public ImageView getShowWorkIv() {
        return mWorkIv;
    }

    public void setCanMove(boolean canMove) {
        mCanMove = canMove;
    }

    public void setCanScale(boolean canScale) {
        mCanScale = canScale;
    }

    /**
     * Drops the bitmaps from the two views and from the fields, but keeps the scene and the other
     * settings in the crop data.
     */
    public void clear() {
        mBgIv.setImageBitmap(null);
        mWorkIv.setImageBitmap(null);
        mBgBmp = null;
        mData.mSourceBmp = null;
    }
}
