/*
 * One shared instance sets the window's fullscreen flag and the decor view's system UI flags
 * together.
 */
package com.drabero.componentclassroom.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows a screen over the whole display, with (or without) the status bar.
 */
public class FullScreenUtil {
    private static final FullScreenUtil INSTANCE = new FullScreenUtil();

    public static FullScreenUtil getInstance() {
        return INSTANCE;
    }

    public void fullScreen(Activity activity, boolean showStatusBar) {
        if (showStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Hiding sets both FULLSCREEN, which hides the bar, and LAYOUT_FULLSCREEN, which lays
        // content under it; showing replaces all flags with VISIBLE, clearing any others set
        // earlier.
        activity.getWindow().getDecorView().setSystemUiVisibility(showStatusBar ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
