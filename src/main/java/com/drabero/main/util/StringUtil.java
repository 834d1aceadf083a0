/*
 * Checks phone-number strings against a fixed pattern and builds link-styled text. setLinkStyle
 * walks the map's keys in order and finds every occurrence of each in the text. It gives each
 * occurrence its own clickable span. A click routes to the web view page with the key's URL and
 * the key itself as the source page.
 */
package com.drabero.main.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.commonlib.basewebview.route.RouteKeys;

import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public class StringUtil {
    /**
     * Compiled once and reused: "13812345678" matches, while "+8613812345678" or a 10-digit number
     * does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        // The emptiness check returns false for null before the matcher is reached.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * Colours each occurrence of the map's keys in text and makes it a link that opens the key's
     * web page.
     */
    public static SpannableString setLinkStyle(Context context, String text, int color, ArrayMap<String, String> links) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < links.size(); i++) {
            String word = links.keyAt(i);
            String url = links.valueAt(i);
            // The search resumes after the end of the previous match, so occurrences never
            // overlap: with key "aa" in "aaaa", spans land at 0 and 2.
            for (int start = text.indexOf(word); start >= 0; start = text.indexOf(word, start + word.length())) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ARouter.getInstance().build("/hybird/WebViewActivity")
                                .withString(RouteKeys.URL.name(), url)
                                .withString(RouteKeys.FROMPAGE.name(), word)
                                .navigation(context);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(color);
                        // Only the colour marks the link; the default underline is turned off.
                        paint.setUnderlineText(false);
                    }
                }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Clicks reach the spans only if the TextView showing this text has a movement method such
        // as LinkMovementMethod.
        return spannable;
    }
}
