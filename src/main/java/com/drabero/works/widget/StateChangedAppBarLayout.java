/*
 * Sorts each offset report into EXPANDED (offset 0), COLLAPSED (offset size at least the total
 * scroll range) or IDLE (anything between). It calls the listener only when that state differs
 * from the stored one. Because the stored state starts as IDLE, nothing is reported until the bar
 * first reaches either end.
 */
package com.drabero.works.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout that reports when it becomes fully expanded, fully collapsed or anything between,
 * once per change rather than on every offset.
 */
public class StateChangedAppBarLayout extends AppBarLayout {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mState = State.IDLE;
    private OnStateChangedListener mListener;

    public StateChangedAppBarLayout(Context context) {
        super(context);
        init();
    }

    public StateChangedAppBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnOffsetChangedListener((OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            State state;
            if (verticalOffset == 0) {
                state = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                state = State.COLLAPSED;
            } else {
                state = State.IDLE;
            }
            // mState is updated even with no listener, so getState stays current and a listener
            // set later hears only later changes.
            if (state != mState) {
                mState = state;
                if (mListener != null) {
                    mListener.onStateChanged(state);
                }
            }
        });
    }

    public State getState() {
        return mState;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public interface OnStateChangedListener {
        void onStateChanged(State state);
    }
}
