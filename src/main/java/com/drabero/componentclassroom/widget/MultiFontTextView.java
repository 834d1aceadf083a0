/*
 * Keeps the typeface the text view was given and adds the bold style to it as soon as the view is
 * built.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The ranking's numbers: bold text.
 */
public class MultiFontTextView extends AppCompatTextView {

    public MultiFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
