/*
 * Reads the display's pixel width or height, converts dp to px, and picks a grid column count from
 * an item width. It also restyles TextView text so that the last character stands apart from the
 * rest.
 */
package com.drabero.component.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

public class UIUtils {
    public static int spanCount(Context context, int width) {
        final int window_width = context.getResources().getDisplayMetrics().widthPixels;
        // Divides as floats, then rounds: a 1080 px screen with 300 px items gives 3.6, rounded to
        // 4. A result of 0 is raised to 1.
        int spanCount = Math.round((float)window_width / (float) width);
        return spanCount == 0 ? 1 : spanCount;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 放大除最后一个字符外的文本，并设置最后一个字符的字号和颜色
     *
     * @param context
     * @param resourceId 最后一个字符的颜色
     * @param textView
     */
    public static void setTextSpannable(Context context, int resourceId, TextView... textView) {
        for (TextView item : textView) {
            SpannableString spannableString = new SpannableString(item.getText());
            // Each text needs at least one character. The first span scales everything before the
            // last character by 1.7, and the next two give that character 14 dip and the resource
            // colour.
            spannableString.setSpan(new RelativeSizeSpan(1.7f), 0, item.getText().length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), item.getText().length() - 1, item.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(resourceId)), item.getText().length() - 1, item.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            item.setText(spannableString);
        }
    }
}
