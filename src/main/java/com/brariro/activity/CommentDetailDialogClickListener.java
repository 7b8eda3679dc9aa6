package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/**
 * Handles sharePopup, which always closes; only close acts, opening login and finishing
 * this screen.
 */
class CommentDetailDialogClickListener implements View.OnClickListener{

	private final CommunityArticleCommentDetailActivity activity;
	
	CommentDetailDialogClickListener(CommunityArticleCommentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.sharePopup.dismiss();
		switch (v.getId()) {

		// 去登陆
		case R.id.close:
			
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
