/*
 * Stand-in for XBanner (not served): the page-change effects of a banner.
 */
package com.stx.xhb.xbanner.transformers;

import androidx.viewpager.widget.ViewPager;

public enum Transformer {
    /** Pages slide as ViewPager slides them. */
    Default(null);

    private final ViewPager.PageTransformer pageTransformer;

    Transformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }

    /** The ViewPager transformer for this effect, or null for the plain slide. */
    public ViewPager.PageTransformer getPageTransformer() {
        return pageTransformer;
    }
}
