/*
 * Watches the reply text. After each edit it removes a just-typed invalid character. On each
 * change it stores the trimmed text, colors the submit button green only when that text is not
 * empty, and shows how many of 60 characters remain.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.PresenterFactory;

class ReplyCommentTextWatcher implements TextWatcher {

	final ReplyArticleCommentActivity activity;
	ReplyCommentTextWatcher(ReplyArticleCommentActivity activity) {
		super();
		this.activity= activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The character before the cursor is deleted if invalid; the delete
		// fires this watcher again.
		int index = activity.contentEdit.getSelectionStart() - 1;
		// An index of -1 means the cursor is at the start, so nothing is checked.
		if (index >= 0 && PresenterFactory.isInvalidChar(s.charAt(index))) {
			activity.contentEdit.getText().delete(index, index + 1);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.contentText   = activity.contentEdit.getText().toString().trim();
		boolean isEmpty = TextUtils.isEmpty(activity.contentText);
		if (isEmpty) {
			activity.submitButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.light_black));
			activity.submitButton.setBackgroundResource(R.drawable.bg_button_gray);
		} else {
			activity.submitButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
			activity.submitButton.setBackgroundResource(R.drawable.bg_button_green);
		}
		// The count is 60 minus the trimmed length, so "hello" shows 55, and leading or trailing
		// spaces are not counted.
		activity.countText.setText(String.valueOf(60 - activity.contentText.length()));
	}
}
