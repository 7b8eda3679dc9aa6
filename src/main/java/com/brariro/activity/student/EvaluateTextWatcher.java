/*
 * Watches the comment box. On each change it stores the trimmed text in commentContent and shows
 * how many of 30 characters remain. After each change it deletes the character just before the
 * cursor if PresenterFactory.isInvalidChar rejects it.
 */
package com.brariro.activity.student;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.utils.PresenterFactory;

class EvaluateTextWatcher implements TextWatcher{

    final StudentEvaluateActivity activity;

    EvaluateTextWatcher(StudentEvaluateActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        activity.commentContent = activity.contentEdit.getText().toString().trim();
        int len = activity.commentContent.length();
        // The subtraction runs before the string concatenation. Example: a trimmed text of 12
        // characters shows 18, and 33 characters show -3, since nothing here caps the count.
        activity.countText.setText(30 - len + "");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The cursor sits just after the last typed character, so one step back is that character.
        // With the cursor at 0 the index becomes -1 and nothing is checked.
        int index = activity.contentEdit.getSelectionStart();
        index-=1;
        // The delete re-enters this method, which then checks the new character before the cursor.
        // Index 0 is checked as well.
        if (index >= 0 && PresenterFactory.isInvalidChar(editable.charAt(index))) {
            activity.contentEdit.getText().delete(index, index + 1);
        }
    }
}
