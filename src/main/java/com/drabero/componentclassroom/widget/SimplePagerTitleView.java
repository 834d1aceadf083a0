/*
 * A single-line, centred tab label with 10 dp of side padding. It switches its text colour between
 * two stored values as the pager reports selection. The enter and leave progress calls are
 * ignored, so the colour changes at once rather than gradually.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.drabero.componentclassroom.ui.adapter.IPagerTitleView;

/**
 * A tab title: its text takes the selected colour when its tab is picked and the normal colour
 * otherwise.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels with the screen density, for example 10 times 3.0 = 30 px; the
        // cast drops any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored here; it takes effect on the next onSelected.
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        setTextColor(normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
