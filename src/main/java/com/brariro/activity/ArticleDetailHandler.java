/*
 * Handles the article detail screen's status messages on the handler's thread: toasts for errors,
 * the share popup for 8, and local updates after a praise succeeds or is undone. Cases 4 and 16
 * mirror each other. Each sets isPraised, swaps the icon and moves the shown count by one without
 * fetching it again.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brariro.R;
import com.brariro.utils.ToastUtils;

class ArticleDetailHandler extends Handler {
	
	final CommunityArticleDetailActivity activity;
	
	ArticleDetailHandler(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 32:
			// 1//网络有误
			// 32//操作失败
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		case 2:
			// 系统繁忙
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		case 4:
			// 点赞成功
			activity.isPraised = true;
			ToastUtils.showToastCentered(activity, "点赞成功");
			activity.praiseIcon.setImageResource(R.drawable.icon_black_praise_press);
			// The count is read back from the text view. Empty text skips the update, and any
			// other text must parse as an integer, so "12" becomes "13".
			String countBeforePraise = activity.praiseCountText.getText().toString().trim();
			if (!TextUtils.isEmpty(countBeforePraise)) {
				int count = Integer.parseInt(countBeforePraise) + 1;  
				activity.praiseCountText.setText(count+"");
			}
			break;
		case 8:
			activity.showSharePopup();
			break;
		case 16:
			// 取消赞成功
			activity.isPraised = false;
			ToastUtils.showToastCentered(activity, "取消赞成功");
			activity.praiseIcon.setImageResource(R.drawable.icon_black_praise_normal);
			// Same as the praise case but counting down, so "13" becomes "12".
			String countBeforeUnpraise = activity.praiseCountText.getText().toString().trim();
			if (!TextUtils.isEmpty(countBeforeUnpraise)) {
				int count = Integer.parseInt(countBeforeUnpraise) - 1;  
				activity.praiseCountText.setText(count+"");
			}
			break;
		default:
			break;
		}
	}
}
