/*
 * Listener attached to one page's PhotoView. It reports a photo tap to the owning
 * PhotoPagerAdapter's tapCallback, using the page position fixed when the page was created, and
 * does nothing while no callback is set.
 */
package com.brariro.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PagerPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

	private final int position;

	final PhotoPagerAdapter owner;

	PagerPhotoTapListener(PhotoPagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		if (owner.tapCallback != null) {
			owner.tapCallback.onItemTap(position);
		}
	}
}
