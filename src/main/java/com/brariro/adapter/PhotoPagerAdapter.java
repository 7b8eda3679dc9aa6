/*
 * ViewPager adapter that creates a fresh PhotoView for each page. It wires both tap listeners to
 * report the page position to tapCallback and lets a PhotoBinder load the PhotoBean into the view.
 * setPhotos swaps the list, and getItemPosition always answers POSITION_NONE, so every page is
 * rebuilt.
 */
package com.brariro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brariro.bean.PhotoBean;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

	private ArrayList<PhotoBean> photos;

	/**
	 * Package-private so the tap listener classes can read it at tap time.
	 */
	PhotoTapCallback tapCallback;

	private PhotoBinder binder;

	public PhotoPagerAdapter(final PhotoBinder binder, final PhotoTapCallback callback) {
		this.binder = binder;
		tapCallback = callback;
	}

	public void setPhotos(ArrayList<PhotoBean> items) {
		photos = items;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and recreate existing pages after
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int newPosition) {
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setOnPhotoTapListener(new PagerPhotoTapListener(this, newPosition));
		photoView.setOnViewTapListener(new PagerViewTapListener(this, newPosition));
		if (binder != null) {
			// Pages are only requested once getCount is above zero, which requires photos to be
			// set first.
			binder.bindPhoto(container, newPosition, photoView, photos.get(newPosition));
		}
		container.addView(photoView);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself.
		return view == object;
	}
}
