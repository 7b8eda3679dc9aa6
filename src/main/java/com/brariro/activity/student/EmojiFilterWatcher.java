/*
 * Removes a character that was just typed into the activity's amount input when
 * PresenterFactory.isInvalidChar rejects it, checking only the character before the cursor after
 * each edit.
 */
package com.brariro.activity.student;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.utils.PresenterFactory;

class EmojiFilterWatcher implements TextWatcher {
    final StudentInvitationTaskActivity activity;

    EmojiFilterWatcher(StudentInvitationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        boolean isEmoji = false;
        // The cursor sits after the last inserted character, so selectionStart - 1 is that
        // character. At the start of the field this is -1, and nothing is checked. For a pasted
        // run, only the final character is tested here. The delete re-enters this watcher, which
        // then tests the character now before the cursor.
        int position = this.activity.amountInput.getSelectionStart() - 1;
        if (position >= 0 && PresenterFactory.isInvalidChar(text.charAt(position))) {
            isEmoji = true;
        }
        if (isEmoji) {
            this.activity.amountInput.getText().delete(position, position + 1);
        }
    }
}
