/*
 * Handles clicks in the activity's popup: every click dismisses it, and the button with id close
 * then opens the login screen and finishes the reply screen.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class ReplyCommentClickListener implements View.OnClickListener {

	final ReplyArticleCommentActivity activity;
	ReplyCommentClickListener(ReplyArticleCommentActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(activity, LoginActivity.class);	
			activity.finish();
			break;
		}
	}
}
