package com.brariro.activity;

import com.brariro.popup.OptionChangeListener;

/**
 * Copies a select change made in the preview into the grid's photo and redraws the grid.
 */
class MultiPhotoCheckListener implements OptionChangeListener {

	final MultiPhotoSelectActivity activity;

	MultiPhotoCheckListener(MultiPhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index, boolean selected) {
		activity.photos.get(index).setCheckFlag(selected);
		activity.photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onValueSelected(String path, boolean selected) {
		int index = MultiPhotoSelectActivity.getPhotoIndex(activity, activity.photos, path);
		if (index != -1) {
			onIndexSelected(index, selected);
		}
	}
}
