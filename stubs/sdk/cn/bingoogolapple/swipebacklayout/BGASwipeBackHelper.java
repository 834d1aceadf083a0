/*
 * Stand-in for bga-swipebacklayout's BGASwipeBackHelper (not served): the screen is not dragged
 * by a swipe from its edge here; going back closes the activity at once.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

public class BGASwipeBackHelper {
    private final Activity activity;
    private boolean onlyTrackingLeftEdge = true;

    public BGASwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        this.onlyTrackingLeftEdge = onlyTrackingLeftEdge;
        return this;
    }

    /** Whether a swipe is dragging the screen now; never, as no swipe drags it. */
    public boolean isSliding() {
        return false;
    }

    public void executeBackwardAnim() {
        activity.finish();
    }
}
