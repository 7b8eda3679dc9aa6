/*
 * Watches SetSchoolActivity's school field. After each edit, a '-' just before the cursor is
 * removed. Each change stores the trimmed name and shows the clear icon only when the name is
 * non-empty.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监听学校名输入框
 */
class SchoolInputWatcher implements TextWatcher {

	// 将activity作为自己的对象成员
	final SetSchoolActivity activity;

	SchoolInputWatcher(SetSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 删除"-"符号
		int selectionStartPos = activity.schoolEdit.getSelectionStart() - 1;
		// 输入符号,-则删除
		if (selectionStartPos >= 0 && s.charAt(selectionStartPos) == '-') {
			// With "ab-" and the cursor at 3, index 2 is the dash and is removed. This edit
			// re-enters the watcher, which then finds no dash.
			activity.schoolEdit.getText().delete(selectionStartPos, selectionStartPos + 1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		activity.schoolName = activity.schoolEdit.getText().toString().trim();
		if (TextUtils.isEmpty(activity.schoolName)) {
			// 学校名为空,隐藏清除按钮
			activity.clearImage.setVisibility(View.GONE);
		} else {
			// 有输入时显示清除按钮
			activity.clearImage.setVisibility(View.VISIBLE);
		}
	}
}
