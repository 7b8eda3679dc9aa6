package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class ArticleLoginClickListener implements View.OnClickListener {

	final CommunityArticleDetailActivity activity;
	
	ArticleLoginClickListener(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The popup is dismissed on any click. Only close opens login and finishes this
		// screen.
		activity.sharePopup.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(activity,LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
