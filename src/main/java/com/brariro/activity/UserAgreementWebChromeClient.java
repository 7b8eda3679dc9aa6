/*
 * Mirrors WebView load progress, from 0 to 100, on the user agreement screen's progress bar and
 * hides the bar at 100; this class never shows it again.
 */
package com.brariro.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 监听WebView进度
 *
 */
class UserAgreementWebChromeClient extends WebChromeClient{
	
	final UserAgreementActivity activity;

	UserAgreementWebChromeClient(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		if(newProgress==100){
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
