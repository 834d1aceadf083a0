/*
 * Shows a list of texts as a vertical ticker. startWithList turns each entry into a centred
 * one-line TextView child, and the ViewFlipper base shows one child at a time, switching every
 * three seconds. The animations set in the constructor make each switch slide the current line up
 * out of view while the next rises from below. startWithList can be called again at any time,
 * because it stops flipping and clears the old lines first.
 */
package com.drabero.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖向滚动的公告条：每行文字单独一页，每隔几秒向上滚出、下一行从下方滚入，循环播放。
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Milliseconds between switches.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private static final int TEXT_COLOR = Color.parseColor("#ff666666");
    private static final float TEXT_SIZE_SP = 13f;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Fractions of the line's own height: the incoming line starts one full height below and
        // ends in place.
        setInAnimation(slide(1f, 0f));
        // The outgoing line travels exactly its own height upwards, so both lines move in step.
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Replaces the lines shown and starts scrolling them; a single line stays still and an empty
     * or null list leaves the view blank.
     */
    public void startWithList(List<? extends CharSequence> notices) {
        // Stopping first keeps the flip timer from firing while children are removed and rebuilt.
        stopFlipping();
        removeAllViews();
        if (notices == null || notices.isEmpty()) {
            return;
        }
        for (CharSequence notice : notices) {
            addView(createLine(notice));
        }
        // A single line needs no flipping, so it stays still.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    private TextView createLine(CharSequence text) {
        TextView line = new TextView(getContext());
        // A null entry becomes an empty line.
        line.setText(text == null ? "" : text);
        line.setTextColor(TEXT_COLOR);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        line.setGravity(Gravity.CENTER);
        // One line with an end ellipsis keeps long texts from wrapping into a taller view than the
        // slide expects.
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        return line;
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
