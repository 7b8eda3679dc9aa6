/*
 * Runnable that loads the stored URL into the textbook screen's WebView when it runs.
 */
package com.brariro.activity;

class TextbookLoadUrlRunnable implements Runnable{
	
	final TextbookDetailActivity activity;
	private final String url;
	
	TextbookLoadUrlRunnable(TextbookDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		activity.webView.loadUrl(url);
	}
}
