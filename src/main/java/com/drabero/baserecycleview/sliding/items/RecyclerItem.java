package com.drabero.baserecycleview.sliding.items;

import android.view.View;

/**
 * A list row that can be the single active row of a list (e.g. the one whose sound plays):
 * it tells how much of its view is visible and is told when it becomes active or stops being so.
 */
public interface RecyclerItem {

    /**
     * How much of the row's view is visible, from 0 to 100.
     */
    int getVisibilityPercents(View view);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
