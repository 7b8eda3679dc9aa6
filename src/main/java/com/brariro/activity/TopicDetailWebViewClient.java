/*
 * Keeps link navigation inside the topic WebView by loading each URL itself and returning true. On
 * a load error it hides the loading layout and shows the error layout.
 */
package com.brariro.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TopicDetailWebViewClient extends WebViewClient{
	
	final TopicDetailActivity activity;

	TopicDetailWebViewClient(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
