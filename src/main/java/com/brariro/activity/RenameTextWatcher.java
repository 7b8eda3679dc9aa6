/*
 * Watches the rename input. After each edit it removes a just-typed invalid character; on each
 * change it stores the trimmed name and shows the clear icon only when that name is not empty.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.brariro.utils.PresenterFactory;

class RenameTextWatcher implements TextWatcher {

	final RenameActivity activity;
	RenameTextWatcher(RenameActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Checks the character before the cursor, the first one included. The delete fires this
		// watcher again for the new preceding character.
		int index = activity.nameInput.getSelectionStart() - 1;
		// The index check skips the case where the cursor is at position 0, such as after clearing
		// the field, so charAt never reads position -1.
		if (index >= 0 && PresenterFactory.isInvalidChar(s.charAt(index))) {
            activity.nameInput.getText().delete(index, index + 1);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.currentName = activity.nameInput.getText().toString().trim();
		boolean isEmpty = TextUtils.isEmpty(activity.currentName);
    	if (isEmpty) {
    		activity.clearIcon.setVisibility(View.GONE);
    	} else {
    		activity.clearIcon.setVisibility(View.VISIBLE);
    	}
	}
}
