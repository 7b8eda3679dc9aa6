/*
 * Watches the comment input. Each change stores the trimmed text on the activity and shows how
 * many of 140 characters remain. Each edit also deletes a just-typed character that
 * PresenterFactory rejects.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.utils.PresenterFactory;

class CommentTextWatcher implements TextWatcher{
	private final CommunityArticleCommentDetailActivity activity;
	
	CommentTextWatcher(CommunityArticleCommentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		activity.inputContent = activity.inputEditText.getText().toString().trim();
		// Counts the trimmed text: "hello " counts as 5 and shows 135. Nothing caps the input, so
		// longer text shows a negative number.
		activity.wordCountText.setText((140 - activity.inputContent.length()) + "");
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
        // 删除光标前刚输入的不允许的字符
        	final int index = activity.inputEditText.getSelectionStart() - 1;
        	if(index >= 0 && PresenterFactory.isInvalidChar(s.charAt(index))){
        		
        		CommentTextWatcher.this.activity.inputEditText.getText().delete(index, index + 1);
             }
	}
}
