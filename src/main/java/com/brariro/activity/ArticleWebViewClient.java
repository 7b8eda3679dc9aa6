/*
 * Keeps each link followed in the article WebView inside it as a POST. When a page fails to load,
 * it swaps the loading view for the error view.
 */
package com.brariro.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brariro.utils.LogUtils;

class ArticleWebViewClient extends WebViewClient {
	
	final CommunityArticleDetailActivity activity;
	
	ArticleWebViewClient(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
		LogUtils.log("更加网络错误errorCode=" + errorCode);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The body is the form field communityIdStr set to the article id, encoded in the
		// platform's default charset. Returning true stops the WebView's own load of the URL.
		String requetString = "communityIdStr=" + activity.articleId;
		view.postUrl(url, requetString.getBytes());
		return true;
	}
}
