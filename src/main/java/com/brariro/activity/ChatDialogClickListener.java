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

		// In this popup the bt_sure id calls addToBlockList, not a login.
		case R.id.bt_sure:
			activity.addToBlockList();
			break;

		default:
			break;
		}
	}
}
