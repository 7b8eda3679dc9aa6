/*
 * Main-thread handler for the language screen. Message 1 closes the loading popup and finishes the
 * screen, and other codes are ignored.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

class ChoseLanguageHandler extends Handler{

	private final ChoseLanguageActivity activity;
	
	ChoseLanguageHandler(ChoseLanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 1:
			
			// 关闭加载框并退出页面
			activity.loadingPopup.dismiss();
			// The popup is closed before finish, so it is not left showing over a closing window.
			activity.finish();
			break;

		default:
			break;
		}
	}
}
