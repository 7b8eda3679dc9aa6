/*
 * Receives QQ share callbacks for the article detail screen and ignores all three, so completion,
 * cancel and error leave no trace.
 */
package com.brariro.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

	final CommunityArticleDetailActivity activity;
	
	QqShareListener(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		
	}

	@Override
	public void onError(UiError e) {

	}
}
