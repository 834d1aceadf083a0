/*
 * Builds a vertical, centred tab in code. The constructor reads the bbi_* attributes, then creates
 * an icon frame holding the image and the dot, with a single-line label below it. setStatus
 * switches the icon, the text colour and the view's selected state together. It runs once at the
 * end of construction, so each tab starts in its normal look. hideNotify only hides the dot, and
 * nothing here shows it again after construction.
 */
package com.drabero.bottomtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabero.component.R;

/**
 * One tab of a {@link BottomBarLayout}: an icon over a text, each with a normal and a selected
 * look, and a small red dot at the icon's top right for news on that tab. Set up from the layout
 * with the bbi_* attributes.
 */
public class BottomBarItem extends LinearLayout {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final View mNotifyView;
    private int mIconNormalResId;
    private int mIconSelectedResId;
    private int mTextColorNormal;
    private int mTextColorSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        String text;
        float textSize;
        int iconWidth;
        int iconHeight;
        int marginTop;
        boolean showNotify;
        // The TypedArray is recycled in finally, so it is released even if a read throws. Every
        // value is copied to a local or a field before that.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        try {
            // A result of 0 means no resource was given, and setStatus then leaves the image unset
            // for that state.
            mIconNormalResId = ta.getResourceId(R.styleable.BottomBarItem_bbi_iconNormal, 0);
            mIconSelectedResId = ta.getResourceId(R.styleable.BottomBarItem_bbi_iconSelected, 0);
            text = ta.getString(R.styleable.BottomBarItem_bbi_itemText);
            // getDimension returns pixels, so the 11 sp default is converted to pixels as well,
            // keeping both branches in the unit the label's size call expects.
            textSize = ta.getDimension(R.styleable.BottomBarItem_bbi_itemTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
            mTextColorNormal = ta.getColor(R.styleable.BottomBarItem_bbi_textColorNormal, Color.parseColor("#999999"));
            mTextColorSelected = ta.getColor(R.styleable.BottomBarItem_bbi_textColorSelected, Color.parseColor("#FF9C00"));
            // Sizes that are not set fall back to SystemUtil.dp2px with 24 for the icon width and
            // height and 2 for the label's top margin.
            iconWidth = ta.getDimensionPixelSize(R.styleable.BottomBarItem_bbi_iconWidth, SystemUtil.dp2px(context, 24));
            iconHeight = ta.getDimensionPixelSize(R.styleable.BottomBarItem_bbi_iconHeight, SystemUtil.dp2px(context, 24));
            marginTop = ta.getDimensionPixelSize(R.styleable.BottomBarItem_bbi_itemMarginTop, SystemUtil.dp2px(context, 2));
            showNotify = ta.getBoolean(R.styleable.BottomBarItem_bbi_showNotify, false);
        } finally {
            ta.recycle();
        }

        FrameLayout iconFrame = new FrameLayout(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon gets the fixed size, and the frame wraps around it.
        iconFrame.addView(mImageView, new FrameLayout.LayoutParams(iconWidth, iconHeight));

        int dotSize = SystemUtil.dp2px(context, 8);
        mNotifyView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FF4400"));
        mNotifyView.setBackground(dot);
        // TOP|END places the dot at the frame's top trailing corner, following the layout
        // direction.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END);
        iconFrame.addView(mNotifyView, dotParams);
        mNotifyView.setVisibility(showNotify ? VISIBLE : GONE);
        // The dot sits half outside the icon's top right corner.
        iconFrame.setPadding(0, dotSize / 2, dotSize / 2, 0);
        // Lets the children draw into the frame's padding instead of being clipped at its edge.
        iconFrame.setClipToPadding(false);
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        // textSize is already in pixels, so the pixel unit keeps it from being scaled a second
        // time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setText(text);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = marginTop;
        addView(mTextView, textParams);

        setStatus(false);
    }

    /**
     * Shows the selected or the normal icon and text colour.
     */
    public void setStatus(boolean isSelected) {
        // Falls back to the normal icon when no selected icon was given. With both at 0, the image
        // keeps whatever it showed before.
        int icon = isSelected && mIconSelectedResId != 0 ? mIconSelectedResId : mIconNormalResId;
        if (icon != 0) {
            mImageView.setImageResource(icon);
        }
        mTextView.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
        // setSelected also passes the selected state to the child views, so any state-list
        // drawables on them switch too.
        setSelected(isSelected);
    }

    public void hideNotify() {
        mNotifyView.setVisibility(GONE);
    }
}
