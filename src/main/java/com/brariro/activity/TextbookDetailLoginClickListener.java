package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class TextbookDetailLoginClickListener implements View.OnClickListener{
	
	final TextbookDetailActivity activity;
	
	TextbookDetailLoginClickListener(TextbookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click closes choosePopup; only close opens login and finishes this screen.
		activity.choosePopup.dismiss();
		switch (v.getId()) {
		case R.id.close:
			//弹出登录界面
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
