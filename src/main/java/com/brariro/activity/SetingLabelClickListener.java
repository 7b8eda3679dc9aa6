/*
 * Click handler for SetingLabelActivity's label options dialog; the close button opens
 * LoginActivity and finishes the label screen.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/**
 * 弹出窗口的按钮点击事件
 * 
 */
class SetingLabelClickListener implements View.OnClickListener {
	// 依赖的activity
	final SetingLabelActivity activity;

	SetingLabelClickListener(SetingLabelActivity setingLabelActivity) {
		activity = setingLabelActivity;
	}

	@Override
	public void onClick(View view) {
		// Dismissed before the id check, so every button closes the dialog.
		activity.labelOptionsDialog.dismiss();
		switch (view.getId()) {
			case R.id.close:
				IntentUtils.startActivity(activity, LoginActivity.class);
				activity.finish();
				break;
		}
	}
}
