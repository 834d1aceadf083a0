package com.drabero.componentclassroom.util;

import com.drabero.componentclassroom.widget.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps tab bars in step with a page container that has no pager: picking a page tells every
 * attached tab bar.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mIndicators = new ArrayList<>();
    private int mLastIndex = -1;

    public void attachMagicIndicator(MagicIndicator indicator) {
        mIndicators.add(indicator);
    }

    public void handlePageSelected(int index, boolean smooth) {
        if (index == mLastIndex) {
            return;
        }
        mLastIndex = index;
        for (MagicIndicator indicator : mIndicators) {
            indicator.onPageSelected(index);
        }
    }
}
