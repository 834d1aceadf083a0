/*
 * Hosts two modes for one image: a DetectionImageView where the user drags points over the source
 * picture, and an ImageView that previews the corrected result. The setImageToCrop overloads load
 * the source and switch to the dragging mode. crop asks the detection view for the result and
 * keeps it. setCorrectedImg switches to preview, sizing the preview from that kept bitmap before
 * Glide loads the image, and reset returns to dragging with the remembered source. Drag events
 * from the detection view are forwarded to a CropLister, and setCorrectViewMode toggles a sub-menu
 * and the detection view's bottom margin.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.drabero.component.util.FileManager;
import com.drabero.componentclassroom.R;
import com.welravel.AIDetectionlib.view.DetectionImageView;
import com.yalantis.ucrop.util.BitmapLoadUtils;

public class CorrectImgView extends FrameLayout implements View.OnClickListener {

    private DetectionImageView mDiv;
    private ImageView mCorrectedIv;
    private LinearLayout mSubMenull;
    private View mRootView;
    private CropLister mListener;

    /**
     * Set by crop or setCorrectedImg(Bitmap) and null after reset; setCorrectedImg(String) only
     * resizes the preview while it is non-null.
     */
    private Bitmap mCropedBmp;
    /**
     * Kept so reset can give the detection view the same picture again without reloading it.
     */
    private Bitmap mSourceBmp;

    private int mMode;
    private int mCropedBmpW;
    private int mCropedBmpH;
    /**
     * Also scales the root's measured height in the tall-image branch of changeCopedViewSize.
     */
    float bmpWidthScaleFromSceenW = 0.85f;//纠正后的画面宽占手机宽度的比列

    public CorrectImgView(@NonNull Context context) {
        this(context,null);
    }

    public CorrectImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CorrectImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {
        // With attachToRoot true the inflater returns this view itself, so mRootView and its
        // measured size are this widget's own.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.room_layout_work_correct,this,true);
        mDiv = mRootView.findViewById(R.id.correct_div);
        mCorrectedIv = mRootView.findViewById(R.id.correct_iv);
        mSubMenull = mRootView.findViewById(R.id.correct_sub_menu);
        // Forwards each drag position unchanged; drags are dropped while no listener is set.
        mDiv.setDragListener(new DetectionImageView.DragLitener() {
            @Override
            public void move(int mPosition) {
                if (mListener != null) {
                    mListener.crop(mPosition);
                }
            }
        });
        // Read once here; changeCopedViewSize takes the screen width from it.
        mMetrics = getResources().getDisplayMetrics();
    }

    public void setImageToCrop(Bitmap bm) {
        showDivMode();
        mDiv.setImageToCrop(bm);
        mSourceBmp = bm;
    }

    public void setImageToCrop(Uri sourceUri) {
        showDivMode();
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        String filePath = FileManager.convertUri2FilePath(getContext(), sourceUri);
        // The first pass decodes only the bounds into options, so the sample size can be chosen
        // before any pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The same limit is used for width and height, and calculateInSampleSize turns it and the
        // decoded bounds into a downscale factor for the second, real decode.
        int sampleSize = BitmapLoadUtils.calculateMaxBitmapSize(getContext());
        options.inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, sampleSize, sampleSize);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        mDiv.setImageToCrop(bitmap);
        mSourceBmp = bitmap;
    }

    public void setCorrectedImg(Bitmap bm) {
        showPreviewMode();
        // Stored before resizing because changeCopedViewSize reads its size from mCropedBmp.
        mCropedBmp = bm;
        changeCopedViewSize();
        Glide.with(getContext()).asBitmap().load(bm).into(mCorrectedIv);
    }

    public void setCorrectedImg(String path) {
        showPreviewMode();
        // Without a bitmap from crop or the Bitmap overload there is no size to fit, so the
        // preview keeps its current layout params.
        if (mCropedBmp != null) {
            changeCopedViewSize();
        }
        Glide.with(getContext()).asBitmap().load(path).into(mCorrectedIv);
    }

    //调整纠正后图的显示大小
    void changeCopedViewSize() {
        mCropedBmpW = mCropedBmp.getWidth();
        mCropedBmpH = mCropedBmp.getHeight();
        int picViewWidth = 0;
        int picViewHeight = 0;
        int rootViewPicWidth = mRootView.getMeasuredWidth();
        int rootViewPicHeight = mRootView.getMeasuredHeight();
        // Compares the image's aspect with the root's: wider images are fitted by width, the rest
        // by height.
        float bmpWh = mCropedBmpW * 1f / (mCropedBmpH);//图片W/H
        // Example: root measured 1000x1500 (0.667), screen 1080 wide, bitmap 800x600 (1.333) gives
        // width 1080*0.85=918 and height 918/1.333=688; a 400x1000 bitmap (0.4) takes the else
        // branch, giving height 1500*0.85=1275 and width 510.
        if (bmpWh > rootViewPicWidth*1f / rootViewPicHeight) {
            picViewWidth = (int) (mMetrics.widthPixels * bmpWidthScaleFromSceenW);
            picViewHeight = (int) (picViewWidth / bmpWh);
        } else {
            picViewHeight = (int)(mRootView.getMeasuredHeight() * bmpWidthScaleFromSceenW);
            picViewWidth = (int) (picViewHeight * bmpWh);
        }
        // LayoutParams here resolves to FrameLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) mCorrectedIv.getLayoutParams();
        lp.width = picViewWidth;
        lp.height = picViewHeight;
        mCorrectedIv.setLayoutParams(lp);
    }

    DisplayMetrics mMetrics;

    public Bitmap crop() {
        // Kept so a later setCorrectedImg(String) can size the preview from it.
        mCropedBmp = mDiv.crop();
        return mCropedBmp;
    }

    public void reset() {
        showDivMode();
        // Clearing it makes a later setCorrectedImg(String) skip resizing until crop runs again.
        mCropedBmp = null;
        mDiv.setImageToCrop(mSourceBmp);
    }

    /**
     * 选择框
     */
    private void showDivMode() {
        mCorrectedIv.setVisibility(GONE);
        mDiv.setVisibility(VISIBLE);
    }

    /**
     * 预览图
     */
    private void showPreviewMode() {
        mCorrectedIv.setVisibility(VISIBLE);
        mDiv.setVisibility(GONE);
    }

    public void setListener(CropLister mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 设置模式
     *
     * @param mode
     */
    public void setCorrectViewMode(int mode) {
        mMode = mode;
        changeMode();
    }

    /**
     * 获取第一个点的坐标
     */
    public int getFristX() {
        if (mDiv != null) {
            // A first-point X of 0 is returned as 0; otherwise the detection view's left offset is
            // added to give this view's coordinates, e.g. left 20 and point 50 give 70.
            return mDiv.getFristPointX() == 0 ? 0 : mDiv.getLeft() + mDiv.getFristPointX();
        } else {
            return 0;
        }
    }

    public int getFristY() {
        if (mDiv != null) {
            // Same rule as getFristX, using the top offset.
            return mDiv.getFristPointY() == 0 ? 0 : mDiv.getTop() + mDiv.getFristPointY();
        } else {
            return 0;
        }
    }

    //转换模式
    void changeMode() {
        // Mode 1 shows the sub-menu and sets the dp_52 bottom margin on the detection view; any
        // other value hides the menu and uses dp_37.
        if (mMode == 1) {
            mSubMenull.setVisibility(VISIBLE);
            LayoutParams lp = (LayoutParams) mDiv.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_52);
            mDiv.setLayoutParams(lp);

        } else {
            mSubMenull.setVisibility(GONE);
            LayoutParams lp = (LayoutParams) mDiv.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_37);
            mDiv.setLayoutParams(lp);

        }
    }
    public void clear() {
        // Only empties the preview; mCropedBmp and mSourceBmp are kept.
        mCorrectedIv.setImageBitmap(null);

    }

    /**
     * 拖动回调
     */
    public interface CropLister {

        /**
         * Receives the int passed to the detection view's drag listener, unchanged.
         */
        void crop(int state);

    }

}
