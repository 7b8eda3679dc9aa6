package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.KeyboardUtils;

/**
 * 确认弹出确认提示框的点击事件
 * 
 * 
 */
class SetSchoolConfirmListener implements View.OnClickListener {
	// 依赖的activity
	final SetSchoolActivity activity;

	SetSchoolConfirmListener(SetSchoolActivity setSchoolActivity) {
		activity = setSchoolActivity;
	}

	@Override
	public void onClick(View view) {
		// Only bt_sure closes tipPopup and hides the keyboard; other ids leave the popup
		// showing.
		switch (view.getId()) {
			case R.id.bt_sure:
				// 点击确定隐藏弹出窗口
				activity.tipPopup.dismiss();
				KeyboardUtils.hideKeyboard(activity.schoolEdit);
				break;
		}
	}
}
