/*
 * Mirrors WebView load progress, from 0 to 100, on the topic screen's progress bar and hides the
 * bar once progress reaches 100; this class never shows it again.
 */
package com.brariro.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 处理进度条
 *
 */
class TopicDetailWebChromeClient extends WebChromeClient{
	
	final TopicDetailActivity activity;

	TopicDetailWebChromeClient(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
