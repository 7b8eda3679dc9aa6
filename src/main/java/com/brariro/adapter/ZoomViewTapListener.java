/*
 * View tap listener for one ZoomImagePagerAdapter page. It reports the wrapped photo index fixed
 * at creation to the owner's tapCallback when one is set.
 */
package com.brariro.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ZoomViewTapListener implements PhotoViewAttacher.OnViewTapListener {

    private final int position;

    final ZoomImagePagerAdapter owner;

    ZoomViewTapListener(ZoomImagePagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (owner.tapCallback != null) {
            owner.tapCallback.onItemTap(position);
        }
    }
}
