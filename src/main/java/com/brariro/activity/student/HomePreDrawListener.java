/*
 * Runs once, just before the avatar view is drawn. It unregisters itself, builds the view's
 * drawing cache, blurs that bitmap onto the cover view and posts code 64.
 */
package com.brariro.activity.student;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

class HomePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final StudentHomeActivity activity;

    HomePreDrawListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first stops later frames from rebuilding the cache and reposting 64.
        // Returning true lets the current draw go ahead.
        activity.avatarView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.avatarView.buildDrawingCache();
        Bitmap bmp = activity.avatarView.getDrawingCache();
        activity.applyBlurBackground(bmp, activity.coverView);
        activity.handler.sendEmptyMessage(64);
        return true;
    }
}
