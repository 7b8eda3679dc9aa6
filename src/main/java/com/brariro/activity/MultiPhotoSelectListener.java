package com.brariro.activity;

import com.brariro.adapter3.PhotoCheckListener;
import com.brariro.bean.PhotoBean;

/**
 * A grid or preview toggle: adds the photo to the selection or removes it (matched by path), then
 * refreshes the buttons.
 */
class MultiPhotoSelectListener implements PhotoCheckListener {

	final MultiPhotoSelectActivity activity;

	MultiPhotoSelectListener(MultiPhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoChecked(PhotoBean photo, boolean checked) {
		int index = MultiPhotoSelectActivity.getPhotoIndex(activity, activity.selectedPhotos, photo.getOriginalPath());
		if (checked) {
			if (index == -1) {
				activity.selectedPhotos.add(photo);
			}
		} else if (index != -1) {
			activity.selectedPhotos.remove(index);
		}
		activity.updateButtons();
	}
}
