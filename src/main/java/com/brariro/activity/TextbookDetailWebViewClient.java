/*
 * Keeps link navigation inside the textbook WebView and drives the activity's loadingHelper:
 * loading when a page starts, content when it finishes, and the error view when a load fails.
 */
package com.brariro.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 教材详情界面WebView加载监听
 *
 */
class TextbookDetailWebViewClient extends WebViewClient{
	
	final TextbookDetailActivity activity;
	/**
	 * Set by onReceivedError and cleared in onPageStarted, so onPageFinished can tell a failed
	 * load from a good one.
	 */
	private boolean failed;
	
	TextbookDetailWebViewClient(TextbookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		failed = false;
		activity.loadingHelper.showLoading();
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// A failed load keeps the error state that onReceivedError set.
		if (!failed) {
			activity.loadingHelper.showContent();
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		failed = true;
		activity.loadingHelper.showError();
	}
}
