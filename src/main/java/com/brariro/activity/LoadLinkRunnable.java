/*
 * Loads the current article's link into the detail activity's WebView after logging it.
 * activity.article must be set before this runs.
 */
package com.brariro.activity;

import com.brariro.utils.LogUtils;

class LoadLinkRunnable implements Runnable {

	final CommunityArticleDetailActivity activity;
	
	LoadLinkRunnable(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
			String link = activity.article.link;
			LogUtils.log("link=" + link);
			activity.webView.loadUrl(link);
	}
}
