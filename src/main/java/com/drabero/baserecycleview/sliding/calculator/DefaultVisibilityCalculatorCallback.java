package com.drabero.baserecycleview.sliding.calculator;

import android.view.View;

import com.drabero.baserecycleview.sliding.items.RecyclerItem;

/**
 * The plain calculator callback: the newly chosen row is set active and the previous one is
 * deactivated, each through its own {@link RecyclerItem} methods.
 */
public class DefaultVisibilityCalculatorCallback implements RecyclerViewVisibilityCalculator.Callback {

    @Override
    public void activateNewCurrentItem(RecyclerItem item, View view, int position) {
        item.setActive(view, position);
    }

    @Override
    public void deactivateCurrentItem(RecyclerItem item, View view, int position) {
        item.deactivate(view, position);
    }
}
