package com.brariro.activity;

import android.view.View;

import com.brariro.R;

class ChatDialogClickListener implements View.OnClickListener{
	
	private final ChatActivity activity;
	
	ChatDialogClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.shareMenuPopup.dismiss();
		// 点击事件监听
		switch (v.getId()) {

		// In this popup the login_redirect id calls addToBlockList, not a login.
		case R.id.login_redirect:
			activity.addToBlockList();
			break;

		default:
			break;
		}
	}
}
