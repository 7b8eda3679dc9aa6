package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.utils.PresenterFactory;

/**
 * 签名文本变化监听器
 *
 */
class SignatureTextWatcher implements TextWatcher {
	final PersonalitySignatureActivity activity;
	
	SignatureTextWatcher(PersonalitySignatureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		// Index of the character just before the cursor. It is -1 with the cursor at the start,
		// which the check skips; the first character is checked too. Deleting changes the text
		// again and re-enters this watcher.
		int start = activity.signatureEdit.getSelectionStart() - 1;
		if(start >= 0 && PresenterFactory.isInvalidChar(arg0.charAt(start))){
			activity.signatureEdit.getText().delete(start, start + 1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Keeps the trimmed text in the activity on every change.
		activity.currentSignature = activity.signatureEdit.getText().toString().trim();
	}
}
