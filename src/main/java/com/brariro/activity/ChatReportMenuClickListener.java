/*
 * Handles the chat screen's attach popup. After closing it, the handler opens the report-reason
 * screen for this chat peer, shows the further menu, or adds the peer as a contact.
 */
package com.brariro.activity;

import android.content.Intent;
import android.view.View;

import com.brariro.R;

class ChatReportMenuClickListener implements View.OnClickListener{
	
	private final ChatActivity activity;
	
	ChatReportMenuClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.attachPopup.dismiss();
		switch (v.getId()) {
		
		// 投诉
		case R.id.bt_report:
			
			Intent reportIntent = new Intent(activity,ReportChoseReasonActivity.class);
			// Appending "" turns the numeric chat user id into the string passed as userIdStr.
			reportIntent.putExtra("userIdStr", activity.chatUserId + "");
			activity.startActivityForResult(reportIntent, 272);
			activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		
		// 更多
		case R.id.bt_add_to_blacklist:
			
			// The bt_add_to_blacklist button opens the more menu here and does not block the user
			// itself.
			activity.showMoreMenu();
			break;
		
		// 加为好友
		case R.id.bt_add_good_friend:
			
			activity.addContact();
			break;

		default:
			break;
		}
	}
}
