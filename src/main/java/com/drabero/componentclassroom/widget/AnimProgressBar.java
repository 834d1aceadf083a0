/*
 * A vertical progress widget built from an inflated layout: a ProgressBar, an image that slides
 * along the bar, a percentage label that follows the image, and a description text. Callers pass a
 * 0 to 100 percent to setProgress, which scales it to the bar's max. progress then positions the
 * image and label and, at 100, swaps the label for a finish icon and finish text. The max starts
 * as the layout's value and is replaced by frame count times play count when setImagePlayTimes or
 * setAnimationImages is called.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabero.componentclassroom.R;

 public class AnimProgressBar extends LinearLayout {

    private TextView tvProgressNum;
    private TextView tvDesc;
    private ImageView animImage;
    private AnimationDrawable mDrawable;
    private ProgressBar progressBar;
    /**
     * Cached copy of the bar's max; every position and percent calculation divides by it.
     */
    private int max;
    ///图片播放次数，progressBar会根据播放次数进行equipartition
    private int times = 10;
    /**
     * The shown code uses only its length, to set the bar's max in initProgress.
     */
    private int[] images = new int[]{R.drawable.public_icon_loading_0, R.drawable.public_icon_loading_1, R.drawable.public_icon_loading_2, R.drawable.public_icon_loading_3, R.drawable.public_icon_loading_4,
            R.drawable.public_icon_loading_5, R.drawable.public_icon_loading_6, R.drawable.public_icon_loading_7, R.drawable.public_icon_loading_8, R.drawable.public_icon_loading_9,
            R.drawable.public_icon_loading_10, R.drawable.public_icon_loading_11, R.drawable.public_icon_loading_12, R.drawable.public_icon_loading_13, R.drawable.public_icon_loading_14, R.drawable.public_icon_loading_15,
            R.drawable.public_icon_loading_16, R.drawable.public_icon_loading_17, R.drawable.public_icon_loading_18, R.drawable.public_icon_loading_19, R.drawable.public_icon_loading_20, R.drawable.public_icon_loading_21,
            R.drawable.public_icon_loading_22, R.drawable.public_icon_loading_23, R.drawable.public_icon_loading_24, R.drawable.public_icon_loading_25, R.drawable.public_icon_loading_26, R.drawable.public_icon_loading_27,
            R.drawable.public_icon_loading_28, R.drawable.public_icon_loading_29, R.drawable.public_icon_loading_30, R.drawable.public_icon_loading_31, R.drawable.public_icon_loading_32, R.drawable.public_icon_loading_33,
            R.drawable.public_icon_loading_34, R.drawable.public_icon_loading_35
    };

    public AnimProgressBar(Context context) {
        this(context, null);
    }

    public AnimProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_anim_progress_bar_layout, this, true);
        progressBar = view.findViewById(R.id.progressBar);
        animImage = view.findViewById(R.id.anim_image);
        tvProgressNum = view.findViewById(R.id.tv_progress_num);
        tvDesc = view.findViewById(R.id.tv_download_desc);
        max = progressBar.getMax();

    }


    /**
     * Converts a percent into bar units: with max 360, value 33 gives (int)(360 × 0.33) = 118.
     */
    public void setProgress(int value) {
        progress((int) (max * ((float) value / 100)));
    }

    private void progress(int value) {
        if (progressBar != null) {
            // Because getMax returns max, this scales by max / max, so i ends up equal to value.
            int i = (int) (value * 1.0f / (max * 1.0f) * getMax());
            progressBar.setProgress(i);
            // The image's x is the bar width times the fill fraction, plus a quarter of the image
            // width (half of the halved width). Example: bar 400 px, image 40 px, i 118 of 360
            // gives left 131 and x 141.
            int left = (int) (i / (max * 1.0f) * progressBar.getWidth());
            int width = animImage.getWidth() / 2;
            animImage.setX(left + width / 2);
            // Recomputes the percent from bar units, so truncation can lower it: 118 of 360 gives
            // 100 / 3.0508, which truncates to 32, not the 33 passed in. At value 0 the inner
            // division gives infinity and the percent becomes 0; when value equals max it is
            // exactly 100.
            int percent = (int) (100.0f / (max * 1.0f / value));
            tvProgressNum.setText(String.format("%d%%", percent));
            tvDesc.setText(R.string.room_new_chapter);
            // Places the label left of the image by 6/5 of half the image width, in integer math:
            // 20 becomes 24 px.
            tvProgressNum.setX(animImage.getX() - width * 6 / 5);
            // Must run after the texts are set above, because at 100 it clears the number text and
            // replaces the description.
            setTickImage(percent);
        }
    }


    public int getMax() {
        return max;
    }

    /**
     * Also resets the bar's max to images.length × times, for example 36 frames × 10 = 360. Before
     * any call here or to setAnimationImages, the layout's own max applies.
     */
    public void setImagePlayTimes(int times) {
        this.times = times;
        initProgress();
    }

    private void initProgress() {
        if (progressBar != null) {
            progressBar.setMax(images.length * times);
            max = progressBar.getMax();
        }
    }

    private void setTickImage(int progress) {
        if (progress == 100) {
            if (tvProgressNum != null && tvDesc != null) {
                tvProgressNum.setText("");
                tvProgressNum.setBackgroundResource(R.mipmap.room_icon_finish_download);
                tvDesc.setText(R.string.room_finish_download);
            }
        }
    }

    public void setAnimationImages(int[] images) {
        this.images = images;
        initProgress();
    }

    private void startAnimation() {
        if (animImage != null) {
            // The image's drawable must be an AnimationDrawable for this cast to succeed.
            mDrawable = (AnimationDrawable) animImage.getDrawable();
            mDrawable.start();
        }
    }

    private void stopAnimation() {
        // mDrawable is assigned only in startAnimation, so this relies on that having run first.
        if (mDrawable.isRunning()) {
            mDrawable.stop();
        }
    }
}
