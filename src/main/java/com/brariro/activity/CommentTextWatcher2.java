/*
 * Keeps the comment form in step with its text. On each change it stores the trimmed content in
 * the activity, colours the publish button gray when the content is empty and blue otherwise, and
 * shows how many of 60 characters remain. After the change it removes a just-typed character that
 * PresenterFactory rejects.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.PresenterFactory;

class CommentTextWatcher2 implements TextWatcher {
  final WriteArticleCommentActivity activity;

  CommentTextWatcher2(WriteArticleCommentActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.content = activity.contentEdit.getText().toString().trim();
    if (TextUtils.isEmpty(activity.content)) {
      activity.publishButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.textColorBb5454));
      activity.publishButton.setBackgroundResource(R.drawable.button_bg_selector_gray);
    } else {
      activity.publishButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
      activity.publishButton.setBackgroundResource(R.drawable.button_bg_selector_blue);
    }
    // Counts trimmed length, so surrounding spaces are free; 45 characters show 15, and 62 would
    // show -2.
    activity.wordCountText.setText(String.valueOf(60 - activity.content.length()));
  }

  public void afterTextChanged(Editable s) {
    // 删除刚输入的不允许的字符
    int start = activity.contentEdit.getSelectionStart() - 1;
    // start is the index just before the cursor; the start >= 0 check skips a cursor at position
    // 0, where there is no typed character to inspect.
    if (start >= 0 && PresenterFactory.isInvalidChar(s.charAt(start))) {
      activity.contentEdit.getText().delete(start, start + 1);
    }
  }
}
