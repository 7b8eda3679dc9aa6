package com.brariro.activity;

import android.view.View;

import com.brariro.R;

/**
 * Buttons of the photo preview: back closes it, the select icon toggles the shown photo, confirm
 * returns the selection.
 */
class MultiPhotoClickListener implements View.OnClickListener {

	final MultiPhotoSelectActivity activity;

	MultiPhotoClickListener(MultiPhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titile_iv_back:
			activity.photoPreviewPopup.dismiss();
			break;
		case R.id.iv_preview_select:
			activity.toggleOriginalImage();
			break;
		case R.id.bt_sure:
			activity.finishWithResult();
			break;
		}
	}
}
