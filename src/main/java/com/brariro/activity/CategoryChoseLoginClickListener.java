package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class CategoryChoseLoginClickListener implements View.OnClickListener {

	final CompanyCategoryChoseActivity activity;
	
	CategoryChoseLoginClickListener(CompanyCategoryChoseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The popup is dismissed on any click. Only close opens login and finishes this
		// screen.
		activity.noticePopup.dismiss();
		switch (v.getId()) {
		case R.id.close:
			//执行需要登录的操作
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
