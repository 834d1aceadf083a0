package com.drabero.bottomtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bottom tab bar: a horizontal row whose children, declared in the layout, are its
 * {@link BottomBarItem} tabs sharing the width equally. Tapping a tab selects it and reports the
 * previous and the new position (also for a tap on the tab already selected); selecting from code
 * with {@link #setCurrentItem} only changes the look.
 */
public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initItems();
    }

    private void initItems() {
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BottomBarItem)) {
                continue;
            }
            BottomBarItem item = (BottomBarItem) child;
            LayoutParams params = (LayoutParams) item.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            item.setLayoutParams(params);
            final int position = mItems.size();
            mItems.add(item);
            item.setOnClickListener(v -> {
                int previous = mCurrentItem;
                updateTabState(position);
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(item, previous, position);
                }
            });
        }
        if (mCurrentItem >= mItems.size()) {
            mCurrentItem = 0;
        }
        updateTabState(mCurrentItem);
    }

    private void updateTabState(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        mCurrentItem = position;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == position);
        }
    }

    /**
     * Shows the tab at the position as selected, without calling the listener. Positions outside
     * the tabs are ignored.
     */
    public void setCurrentItem(int currentItem) {
        updateTabState(currentItem);
    }

    /**
     * Hides the red dot of the tab at the position.
     */
    public void hideNotify(int position) {
        if (position >= 0 && position < mItems.size()) {
            mItems.get(position).hideNotify();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Called when a tab is tapped.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
