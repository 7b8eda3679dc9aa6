/*
 * Swaps the header while a panel scrolls. During the scroll the header layout hides and its
 * background shows. When the scroll ends, the layout returns and the background hides.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.view.OnPanelSwitchListener;

class HomeVisibilityListener implements OnPanelSwitchListener {

    final StudentHomeActivity activity;

    HomeVisibilityListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        activity.headerLayout.setVisibility(View.GONE);
        activity.headerBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollEnd() {
        activity.headerLayout.setVisibility(View.VISIBLE);
        activity.headerBackground.setVisibility(View.GONE);
    }
}
