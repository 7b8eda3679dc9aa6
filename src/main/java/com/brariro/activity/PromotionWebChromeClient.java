/*
 * Mirrors the web view's load progress, from 0 to 100, on the topic-detail activity's progress
 * bar. Each update sets the bar's value, then shows or hides the bar.
 */
package com.brariro.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 进度条数据处理器
 *
 */
class PromotionWebChromeClient extends WebChromeClient {
	final PromotionTopicDetailActivity activity;
	
	PromotionWebChromeClient(PromotionTopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// The bar hides at 100 and shows again while a page loads.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
