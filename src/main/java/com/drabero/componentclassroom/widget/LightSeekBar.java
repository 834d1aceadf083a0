package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scene adjust menu's seek bar: the adjust menu's own, which reports each new value and keeps
 * the value an adjustment starts at.
 */
public class LightSeekBar extends MSeekBar {

    public LightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
