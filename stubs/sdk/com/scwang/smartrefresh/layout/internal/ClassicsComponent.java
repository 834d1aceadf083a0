/*
 * Stand-in for SmartRefreshLayout (not served): the classic header and footer look, a turning
 * progress mark beside a text that follows the state.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ClassicsComponent extends LinearLayout {
    protected final ProgressBar progress;
    protected final TextView title;

    /**
     * No srl attributes are read and no arrow is drawn here, unlike the library's classic
     * components, which take colors and text size from attributes.
     */
    protected ClassicsComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(10);
        addView(progress, progressParams);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    public View getView() {
        return this;
    }

    protected void show(String text, boolean busy) {
        title.setText(text);
        progress.setVisibility(busy ? VISIBLE : GONE);
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
