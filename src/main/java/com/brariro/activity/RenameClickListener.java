/*
 * Handles clicks in the rename input popup; only the confirm button reacts, closing the popup and
 * hiding the soft keyboard for the name input.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.KeyboardUtils;

class RenameClickListener implements View.OnClickListener {

	final RenameActivity activity;
	RenameClickListener(RenameActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_sure:
			activity.inputPopup.dismiss();
			KeyboardUtils.hideKeyboard(activity.nameInput);
			break;
		}
	}
}
