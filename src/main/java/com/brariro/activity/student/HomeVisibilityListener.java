package com.brariro.activity.student;

import android.view.View;

import com.brariro.view.OnPanelSwitchListener;

/**
 * Keeps zoomLayout and backgroundImage exclusive, so exactly one is visible after either call.
 */
class HomeVisibilityListener implements OnPanelSwitchListener {

    final StudentHomeActivity activity;

    HomeVisibilityListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        activity.zoomLayout.setVisibility(View.GONE);
        activity.backgroundImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollEnd() {
        activity.zoomLayout.setVisibility(View.VISIBLE);
        activity.backgroundImage.setVisibility(View.GONE);
    }
}
