/*
 * Handles message 1 for CommunityArticleFragment: it sets the fragment's refreshing flag and
 * reloads articles for the current filterFlag.
 */
package com.brariro.find;

import android.os.Handler;
import android.os.Message;

class TabSwitchHandler extends Handler {
	final CommunityArticleFragment tabHandler;

	TabSwitchHandler(CommunityArticleFragment fragment) {
		tabHandler = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			tabHandler.refreshing = true;
			// filterFlag values 9 through 14 map to "1" through "6" in order, so 12 sends "4". Any
			// other flag calls refreshArticles instead.
			switch (tabHandler.filterFlag) {
			case 10:
				tabHandler.presenter.onArticleClicked("2");
				break;
			case 11:
				tabHandler.presenter.onArticleClicked("3");
				break;
			case 12:
				tabHandler.presenter.onArticleClicked("4");
				break;
			case 13:
				tabHandler.presenter.onArticleClicked("5");
				break;
			case 14:
				tabHandler.presenter.onArticleClicked("6");
				break;
			case 9:
				tabHandler.presenter.onArticleClicked("1");
				break;
			default:
				tabHandler.presenter.refreshArticles();
				break;
			}
		default:
			break;
		}
	}
}
