/*
 * Click handler for the album picker popup; the close button opens LoginActivity and finishes the
 * album screen.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/**
 * 弹出窗口的按钮点击事件
 * 
 * 
 */
class AlbumBackToLoginListener implements View.OnClickListener {
	// 依赖的activity
	final AlbumActivity activity;

	AlbumBackToLoginListener(AlbumActivity albumActivity) {
		activity = albumActivity;
	}

	@Override
	public void onClick(View view) {
		// Dismissed before the id check, so every button closes the popup.
		activity.pickerPopup.dismiss();
		switch (view.getId()) {
			case R.id.close:
				IntentUtils.startActivity(activity, LoginActivity.class);
				activity.finish();
				break;
		}
	}
}
