package com.drabero.component.impl;

import android.view.View;

/**
 * Implemented by the activity that hosts the tab fragments: a fragment that becomes visible hands it
 * the view that must sit below the status bar (or null when it has none).
 */
public interface IStatusBarControlListener {
    void onNeedOffsetView(View view);
}
