package io.agora.education.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.drabero.component.util.MMKVUtil;

/**
 * The live classes' eye protection: a stored switch and a warm see-through layer over a screen.
 */
public class EyeProtection {
    private static final String KEY = "live_eye_protection";
    /** A warm yellow at about a fifth of full strength. */
    private static final int COLOR = Color.argb(50, 255, 200, 0);

    public static boolean isNeedShow() {
        return MMKVUtil.getInstance().getBoolean(KEY, false);
    }

    public static void setNeedShow(boolean needShow) {
        MMKVUtil.getInstance().putBoolean(KEY, needShow);
    }

    /** Lays the layer over the activity's content, once. */
    public static void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.findViewWithTag(KEY) == null) {
            content.addView(new EyeProtectionView(activity), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static void dismiss(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layer = content.findViewWithTag(KEY);
        if (layer != null) {
            content.removeView(layer);
        }
    }

    /** The layer: tinted, and passes every touch on to the screen below. */
    public static class EyeProtectionView extends View {
        public EyeProtectionView(Context context) {
            super(context);
            setTag(KEY);
            setBackgroundColor(COLOR);
            setClickable(false);
            setFocusable(false);
        }
    }
}
