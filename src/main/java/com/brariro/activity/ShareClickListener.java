/*
 * Handles taps in the article's share sheet. The sheet is closed first, then the tapped button
 * picks a target and ShareHelper builds the content from activity.article. Buttons 1 and 2 share
 * to WeChat chat and Moments, 3 sends a Weibo request, and 4 shares to QQ with
 * activity.qqShareListener as the callback.
 */
package com.brariro.activity;

import android.os.Bundle;
import android.view.View;

import com.brariro.R;
import com.brariro.utils.ShareHelper;
import com.brariro.utils.ToastUtils;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

class ShareClickListener implements View.OnClickListener {

	final CommunityArticleDetailActivity activity;
	
	ShareClickListener(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.bottomPopup.dismiss();
        // Taps on any view other than the four buttons only close the sheet.
        switch (v.getId()) {
            case R.id.btn_1: //微信朋友
                ShareHelper.getInstance().sendToWxSession(activity.article);
                break;
            case R.id.btn_2: //微信朋友圈
                ShareHelper.getInstance().sendToWxTimeline(activity.article);
                break;
            case R.id.btn_3: //新浪微博
                // Weibo is only called when its installed app supports the API. Otherwise a toast
                // says the app is missing.
                if (activity.weiboShareApi.isWeiboAppSupportAPI()) {
                	SendMultiMessageToWeiboRequest request = ShareHelper.getInstance().buildWeiboRequest(activity.article);
                	activity.weiboShareApi.sendRequest(activity, request);
                } else {
                    ToastUtils.showToast(activity, "未安装微博应用");
                }
                break;
            case R.id.btn_4: //QQ
                Bundle bundle = ShareHelper.getInstance().buildQqParams(activity.article);
                activity.tencent.shareToQQ(activity, bundle, activity.qqShareListener);
                break;
        }
	}
}
