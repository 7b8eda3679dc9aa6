/*
 * Works as a TextWatcher whose only active hook is afterTextChanged; the other two hooks do
 * nothing.
 */
package com.brariro.activity.student;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.utils.PresenterFactory;

/**
 * Removes a special character, as judged by PresenterFactory.isInvalidChar, right after it is
 * typed into notesEdit.
 */
class SpecialCharFilterWatcher implements TextWatcher {
    
    private final StudentReleaseTaskActivity activity;
    
    SpecialCharFilterWatcher(StudentReleaseTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //不做处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //不做处理
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the character just before the cursor is checked. Example: typing at the end of "ab"
        // gives selectionStart 3, so index 2, the new character, is tested; a cursor at 0 gives -1
        // and is skipped, which also covers empty text.
        int currentPosition = activity.notesEdit.getSelectionStart();
        currentPosition = currentPosition - 1;
        if (currentPosition >= 0) {
            char lastChar = s.charAt(currentPosition);
            if (PresenterFactory.isInvalidChar(lastChar)) {
                // Editing the Editable inside afterTextChanged calls this watcher again, which
                // then checks the character now before the cursor.
                activity.notesEdit.getText().delete(currentPosition, currentPosition + 1);
            }
        }
    }
}
