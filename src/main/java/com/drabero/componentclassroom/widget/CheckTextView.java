/*
 * Builds two equal-width text tabs in a horizontal row. The picked tab gets the highlight colour
 * and the other one white. A tap highlights the tapped tab first and then reports it to the
 * SelectClickLister. The left tab is highlighted from construction onward.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabero.componentclassroom.R;

/**
 * Two choices side by side (the composer's scene list and its adjust menu): the picked one is
 * highlighted and a tap tells which was picked.
 */
public class CheckTextView extends LinearLayout {

    /**
     * Callbacks for taps; each one fires after the tapped tab is already highlighted.
     */
    public interface SelectClickLister {
        void clickLeftLister();

        void clickRightLister();
    }

    private final TextView mLeft;
    private final TextView mRight;
    private SelectClickLister mLister;

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeft = tab(context, R.string.room_compose_scene);
        mRight = tab(context, R.string.room_ph_adjust);
        mLeft.setOnClickListener(v -> {
            // The highlight changes even when no listener is set, so the row always matches what
            // was tapped.
            selectText(0);
            if (mLister != null) {
                mLister.clickLeftLister();
            }
        });
        mRight.setOnClickListener(v -> {
            selectText(1);
            if (mLister != null) {
                mLister.clickRightLister();
            }
        });
        selectText(0);
    }

    private TextView tab(Context context, int text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        // Zero width with weight 1 splits the row's width equally between the two tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return tab;
    }

    /** Highlights the left (0) or the right (1) choice. */
    public void selectText(int index) {
        // Any index other than 0 or 1 leaves both tabs white.
        mLeft.setTextColor(index == 0 ? Color.parseColor("#FFB626") : Color.WHITE);
        mRight.setTextColor(index == 1 ? Color.parseColor("#FFB626") : Color.WHITE);
    }

    public void setSelectClickLister(SelectClickLister lister) {
        mLister = lister;
    }
}
