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
		// Checks the character before the cursor. index > 0 means the first character is never
		// removed. The delete fires this watcher again for the new preceding character.
		int index = activity.nameEdit.getSelectionStart() - 1;
		if (index > 0 && PresenterFactory.isInvalidChar(s.charAt(index))) {
            activity.nameEdit.getText().delete(index, index + 1);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.newName = activity.nameEdit.getText().toString().trim();
		boolean isEmpty_  = TextUtils.isEmpty(activity.newName);
    	if (isEmpty_) {
    		activity.clearButton.setVisibility(View.GONE);
    	} else {
    		activity.clearButton.setVisibility(View.VISIBLE);
    	}
	}
}
