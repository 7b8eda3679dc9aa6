package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

/**
 * Article type popup: subtypes "1" to "6" are flags 9 to 14, all articles 15. The flag is saved
 * (the article list reloads with the saved flag) and passed to the article list.
 */
class MainCommunityFilterClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainCommunityFilterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bottomSheetPopup.dismiss();
		int flag;
		switch (v.getId()) {
		case R.id.tv_article_type_1:
			flag = 9;
			break;
		case R.id.tv_article_type_2:
			flag = 10;
			break;
		case R.id.tv_article_type_3:
			flag = 11;
			break;
		case R.id.tv_article_type_4:
			flag = 12;
			break;
		case R.id.tv_article_type_5:
			flag = 13;
			break;
		case R.id.tv_article_type_6:
			flag = 14;
			break;
		case R.id.tv_article_type_all:
			flag = 15;
			break;
		default:
			return;
		}
		ConfigPrefs.putInt2(AndroidUtils.getAppContext(), "last_community_article_filter_flag", flag);
		activity.communityFilterListener.onFilterSelected(flag);
	}
}
