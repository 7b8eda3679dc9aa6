/*
 * Binds each preview page by having Glide load the photo's original path into that page's
 * PhotoView, using the owning popup's activity as the Glide context.
 */
package com.brariro.popup;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brariro.adapter.PhotoBinder;
import com.brariro.bean.PhotoBean;

import uk.co.senab.photoview.PhotoView;

/**
 * Loads the local photo file of each preview page.
 */
class PhotoBinderImpl implements PhotoBinder {
	final PhotoPreviewPopup owner;

	PhotoBinderImpl(PhotoPreviewPopup popup) {
		owner = popup;
	}

	@Override
	public void bindPhoto(ViewGroup parent, int pos, PhotoView item, PhotoBean image) {
		Glide.with(owner.activity).load("file://" + image.getOriginalPath()).into(item);
	}
}
