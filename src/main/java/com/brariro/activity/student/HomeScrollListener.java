/*
 * Switches the header by scroll offset. At the very top, where t is 0, the header layout shows and
 * its background hides. At any other offset the two swap, so exactly one of them is visible.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.view.OnPageScrollListener;

class HomeScrollListener implements OnPageScrollListener {

    final StudentHomeActivity activity;

    HomeScrollListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t == 0) {
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.headerBackground.setVisibility(View.GONE);
        } else {
            activity.headerLayout.setVisibility(View.GONE);
            activity.headerBackground.setVisibility(View.VISIBLE);
        }
    }
}
