package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An item of the composer's action menus (the crop shapes of CropActionLayout): a tap on it picks
 * it, so a menu picks an item by clicking it.
 */
public class FrameActionView extends FrameLayout {

    public FrameActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
