package com.drabero.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Dialog that tells its subclass about a touch outside its window ({@link #onTouchOutside()}),
 * before the usual cancel-on-outside-touch handling runs.
 */
public class OutsideClickDialog extends Dialog {

    public OutsideClickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isShowing() && isOutside(event)) {
            onTouchOutside();
        }
        return super.onTouchEvent(event);
    }

    /** Called once for each touch that starts outside the dialog window. */
    protected void onTouchOutside() {
    }

    private boolean isOutside(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Window window = getWindow();
        if (window == null) {
            return false;
        }
        View decor = window.peekDecorView();
        if (decor == null) {
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
        int x = (int) event.getX();
        int y = (int) event.getY();
        return x < -slop || y < -slop || x > decor.getWidth() + slop || y > decor.getHeight() + slop;
    }
}
