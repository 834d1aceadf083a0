/*
 * Lays out two equal-width, centred text items, frame and scene, and routes a tap on each to the
 * matching OnMenuClickListener callback.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabero.componentclassroom.R;

/**
 * The composer's two menus: frames and scenes; a tap tells which menu to show.
 */
public class FrameActionLayout extends LinearLayout {

    public interface OnMenuClickListener {
        void onFrameClick();

        void onSceneClick();
    }

    private OnMenuClickListener mListener;

    public FrameActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The frame item is built with true and the scene item with false; each click lambda keeps
        // that flag to pick its callback.
        addView(item(context, R.string.room_compose_frame, true), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(item(context, R.string.room_compose_scene, false), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private TextView item(Context context, int text, boolean frame) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(v -> {
            // Taps before a listener is set do nothing.
            if (mListener == null) {
                return;
            }
            if (frame) {
                mListener.onFrameClick();
            } else {
                mListener.onSceneClick();
            }
        });
        return item;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        // A new listener replaces the old one; null silences both items.
        mListener = listener;
    }
}
