/*
 * View-tap counterpart of the photo tap listener. It forwards the page position captured at
 * creation to the owning PhotoPagerAdapter's tapCallback, if one is set.
 */
package com.brariro.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PagerViewTapListener implements PhotoViewAttacher.OnViewTapListener {

	private final int position;

	final PhotoPagerAdapter owner;

	PagerViewTapListener(PhotoPagerAdapter owner, int position) {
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
