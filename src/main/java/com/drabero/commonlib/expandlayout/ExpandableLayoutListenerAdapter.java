package com.drabero.commonlib.expandlayout;

/**
 * Listener of an {@link ExpandableLinearLayout} with empty methods: override the events you need.
 */
public class ExpandableLayoutListenerAdapter {

    /** Called when the layout starts to open. */
    public void onPreOpen() {
    }

    /** Called when the layout starts to close. */
    public void onPreClose() {
    }
}
