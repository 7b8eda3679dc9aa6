/*
 * Keeps link navigation inside the topic-detail web view: each requested URL is loaded into the
 * same view, and returning true reports the request as handled.
 */
package com.brariro.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面跳转监听器
 *
 */
class PromotionWebViewClient extends WebViewClient {
	final PromotionTopicDetailActivity activity;
	
	PromotionWebViewClient(PromotionTopicDetailActivity activity){
		this.activity =activity;
	}
	
	// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
