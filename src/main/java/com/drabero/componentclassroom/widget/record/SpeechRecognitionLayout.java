/*
 * RelativeLayout subclass whose constructors all chain down to the three-argument one, which then
 * calls init. Because init has an empty body, the layout currently behaves like a plain
 * RelativeLayout.
 */
package com.drabero.componentclassroom.widget.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SpeechRecognitionLayout extends RelativeLayout {

    public SpeechRecognitionLayout(Context context) {
        this(context, null);
    }
    public SpeechRecognitionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SpeechRecognitionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }
}
