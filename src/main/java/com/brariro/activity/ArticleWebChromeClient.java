/*
 * Drives the article page's progress bar from the WebView's load progress, which runs from 0 to
 * 100.
 */
package com.brariro.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ArticleWebChromeClient extends WebChromeClient {

	final CommunityArticleDetailActivity activity;
	
	ArticleWebChromeClient(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Only exactly 100 hides the bar, and nothing here shows it again for a later load.
		if (newProgress == 100) {
			// 网页加载完毕
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
