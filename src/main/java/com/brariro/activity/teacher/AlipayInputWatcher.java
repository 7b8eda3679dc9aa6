/*
 * Keeps the activity's four input strings in step with their edit fields. On any text change it
 * re-reads all four fields, so the same watcher works whichever field fired.
 */
package com.brariro.activity.teacher;

import android.text.Editable;
import android.text.TextWatcher;

//AlipayAccount输入监听器
class AlipayInputWatcher implements TextWatcher {
    AlipayInputWatcher(TeacherSetingAlipayAccoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fields are read directly because s holds only the text of the field that changed.
        // trim drops spaces at both ends, so " abc " is stored as "abc".
        this.activity.withdrawPassword = this.activity.withdrawPasswordEdit.getText().toString().trim();
        this.activity.aliPayName = this.activity.aliPayNameEdit.getText().toString().trim();
        this.activity.aliPayAccount = this.activity.aliPayAccountEdit.getText().toString().trim();
        this.activity.loginPassword = this.activity.confirmPasswordEdit.getText().toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    final TeacherSetingAlipayAccoutActivity activity;

}
