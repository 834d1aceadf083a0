/*
 * Rebuilds a row of title views and an indicator from CommonNavigatorAdapter whenever the adapter
 * is set or reports a change. On each layout it measures every title's bounds into PositionData
 * and hands them to the indicator. Page events from outside drive it: onPageSelected marks titles
 * selected or deselected, tells the indicator, and smooth-scrolls so the picked tab's centre lands
 * at the pivot fraction of the bar's width. Scroll offsets and scroll states go to the indicator
 * unchanged. The selected index survives rebuilds, clamped to the new tab count.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.drabero.componentclassroom.module.compose.PositionData;
import com.drabero.componentclassroom.ui.adapter.CommonNavigatorAdapter;
import com.drabero.componentclassroom.ui.adapter.IPagerIndicator;
import com.drabero.componentclassroom.ui.adapter.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling tab bar built from its adapter: one title view per tab in a row and the indicator
 * over the row. Picking a tab marks its title, moves the indicator and scrolls the tab towards the
 * scroll pivot (0.5: the middle of the bar).
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    private final FrameLayout mIndicatorContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    /**
     * Fraction of the bar's width where the picked tab's centre should end up; 0.5 centres it.
     */
    private float mScrollPivotX = 0.5f;
    private int mSelected;
    private final List<PositionData> mPositions = new ArrayList<>();
    /**
     * Registered on the current adapter so that any data change rebuilds the whole row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(context);
        // The indicator container is added before the titles, so the titles draw on top of it. The
        // titles wrap their content so the row can grow wider than the bar and scroll.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The old adapter's observer is removed first so that its later changes no longer rebuild
        // this bar.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        build();
    }

    private void build() {
        // Views and indicator from the previous build are discarded; a null adapter leaves an
        // empty bar.
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so the child count can be smaller than
            // getCount.
            if (title instanceof View) {
                View view = (View) title;
                mTitleContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mAdapter.postAddTitileView(getContext(), view, i);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection in range: with 3 tabs and 5 selected it becomes 2; with no tabs it
        // becomes 0.
        mSelected = Math.min(mSelected, Math.max(mAdapter.getCount() - 1, 0));
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions are rebuilt from scratch on every layout, including content bounds inside each
        // title's padding. The indicator gets them together with the current selection.
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View view = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = view.getLeft();
            data.mTop = view.getTop();
            data.mRight = view.getRight();
            data.mBottom = view.getBottom();
            data.mContentLeft = view.getLeft() + view.getPaddingLeft();
            data.mContentTop = view.getTop() + view.getPaddingTop();
            data.mContentRight = view.getRight() - view.getPaddingRight();
            data.mContentBottom = view.getBottom() - view.getPaddingBottom();
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            mIndicator.onPageSelected(mSelected);
        }
    }

    public void onPageSelected(int index) {
        // Checks the index against the views actually added, not against the adapter's count.
        if (mAdapter == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return;
        }
        mSelected = index;
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == index) {
                    ((IPagerTitleView) child).onSelected(i, mAdapter.getCount());
                } else {
                    ((IPagerTitleView) child).onDeselected(i, mAdapter.getCount());
                }
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(index);
        }
        View picked = mTitleContainer.getChildAt(index);
        // Example: a tab at left 400 and 100 wide, in a 600-wide bar at pivot 0.5, gives 450 − 300
        // = 150. Negative targets are clamped to 0.
        int target = (int) (picked.getLeft() + picked.getWidth() / 2f - getWidth() * mScrollPivotX);
        mScrollView.smoothScrollTo(Math.max(target, 0), 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
