/*
 * Click handler for SetingActivity's update dialog; the go-update button opens the download
 * dialog.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;

/**
 * 弹出窗口的按钮点击事件
 * 
 */
class SetingClickListener implements View.OnClickListener {
	// 依赖的activity
	final SetingActivity activity;

	SetingClickListener(SetingActivity setingActivity) {
		activity = setingActivity;
	}

	@Override
	public void onClick(View view) {
		// Dismissed before the id check, so every button closes the dialog.
		activity.updateDialog.dismiss();
		switch (view.getId()) {
			case R.id.btn_go_update:
				activity.showDownloadDialog();
				break;
		}
	}
}
