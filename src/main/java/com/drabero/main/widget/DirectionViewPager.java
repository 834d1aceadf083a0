package com.drabero.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that tells its callback which way the user is swiping and which page got selected.
 * "Left" means the finger moves left, towards the next page; "right" towards the previous one.
 */
public class DirectionViewPager extends ViewPager {

    private ChangeViewCallback mCallback;
    /** Scroll position (page + offset) at the last scroll event of the current drag. */
    private float mLastPosition = -1;

    public DirectionViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public DirectionViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                float current = position + positionOffset;
                // Only movement during a drag or settle counts; the first event just sets the base.
                if (mLastPosition >= 0 && current != mLastPosition && mCallback != null) {
                    boolean left = current > mLastPosition;
                    mCallback.changeView(left, !left);
                }
                mLastPosition = current;
            }

            @Override
            public void onPageSelected(int position) {
                if (mCallback != null) {
                    mCallback.getCurrentPageIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    // The next drag starts without a direction.
                    mLastPosition = -1;
                    if (mCallback != null) {
                        mCallback.changeView(false, false);
                    }
                } else if (state == SCROLL_STATE_DRAGGING) {
                    mLastPosition = getCurrentItem();
                }
            }
        });
    }

    public void setChangeViewCallback(ChangeViewCallback callback) {
        mCallback = callback;
    }

    /**
     * changeView reports the swipe direction while the pages move (both false when at rest);
     * getCurrentPageIndex reports each newly selected page.
     */
    public interface ChangeViewCallback {
        void changeView(boolean scrollLeft, boolean scrollRight);

        void getCurrentPageIndex(int position);
    }
}
