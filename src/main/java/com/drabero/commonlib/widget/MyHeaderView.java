/*
 * Shows a pull-down refresh header: a centred column with a mark image above a short text, plus
 * one rotation animator on the mark. The refresh layout drives it through onStateChanged and
 * onFinish, which pick the text for each state. The animator is the only shared state: it is
 * started only on Refreshing, and stopTurning stops it and sets the mark upright again on None,
 * PullDownToRefresh, finish and detach.
 */
package com.drabero.commonlib.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.drabero.component.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's pull-down refresh header: a mark that turns while refreshing above a text that says
 * what letting go does now.
 */
public class MyHeaderView extends LinearLayout implements RefreshHeader {
    private final ImageView mMark;
    private final TextView mTitle;
    /**
     * Turns the mark from 0 to 360 degrees every 800 ms at a steady speed and repeats until it is
     * cancelled.
     */
    private final ObjectAnimator mTurning;

    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(10);
        setPadding(0, padding, 0, padding);

        mMark = new ImageView(context);
        mMark.setImageResource(R.drawable.sdk_refresh_header_mark);
        addView(mMark, new LayoutParams(dp(28), dp(28)));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.sdk_header_text));
        mTitle.setText(R.string.sdk_header_pull);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(6);
        addView(mTitle, titleParams);

        mTurning = ObjectAnimator.ofFloat(mMark, View.ROTATION, 0f, 360f);
        mTurning.setDuration(800);
        mTurning.setRepeatCount(ValueAnimator.INFINITE);
        mTurning.setInterpolator(new LinearInterpolator());
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // ReleaseToRefresh changes only the text. States not listed keep the text and motion they
        // last had.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                stopTurning();
                mTitle.setText(R.string.sdk_header_pull);
                break;
            case ReleaseToRefresh:
                mTitle.setText(R.string.sdk_header_release);
                break;
            case Refreshing:
                mTitle.setText(R.string.sdk_header_refreshing);
                mTurning.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(@NonNull RefreshLayout layout, boolean success) {
        stopTurning();
        mTitle.setText(success ? R.string.sdk_header_finish : R.string.sdk_header_failed);
    }

    private void stopTurning() {
        // Cancelling leaves the mark at whatever angle it reached, so the rotation is set back to
        // 0 for the next pull.
        mTurning.cancel();
        mMark.setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats without end, so it is stopped here rather than left running on a
        // view that is no longer in a window.
        stopTurning();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // The cast drops the fraction rather than rounding. For example, 10 dp at density 3 gives
        // 30 px, and 28 dp at density 2.625 gives 73.5, which becomes 73 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
