package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.utils.PresenterFactory;

class ArticleInputWatcher implements TextWatcher {

	final AdmirePaymentActivity activity;

	ArticleInputWatcher(AdmirePaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The cursor sits just after the character just typed, so stepping back one gives that
		// character's index.
		int selectionStart = activity.noteEdit.getSelectionStart();
		selectionStart--;
		// Index 0 is checked too, so a disallowed character at the very start of the field
		// is removed.
		if (selectionStart >= 0) {
			// 删除刚输入的不允许字符
			if (PresenterFactory.isInvalidChar(s.charAt(selectionStart))) {
				// This edit changes the text, so the watcher runs again.
				activity.noteEdit.getText().delete(selectionStart,
						selectionStart + 1);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
