/*
 * Makes the user agreement WebView load each clicked link itself, returning true to tell WebView
 * the URL is already handled.
 */
package com.brariro.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用户使用协议WebView事件监听
 *
 */
class UserAgreementWebViewClient extends WebViewClient{
	
	final UserAgreementActivity activity;

	UserAgreementWebViewClient(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
