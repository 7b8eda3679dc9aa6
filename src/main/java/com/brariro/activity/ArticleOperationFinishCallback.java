/*
 * Handles the result of a comment operation for the comment detail activity, in the same way as
 * ArticleOperationCallback. Only code "1" skips the handler and calls onCommentPosted. Each other
 * outcome posts after 150 ms and then closes the input panel: a null body posts 2, "-5" posts 16,
 * other codes post 32 carrying msg, and transport errors post 1.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ArticleOperationFinishCallback extends ResultCallback<GetOperationStateBean> {

	final CommunityArticleCommentDetailActivity activity;

	ArticleOperationFinishCallback(CommunityArticleCommentDetailActivity activity) {
		this.activity = activity;
	}

	public void handleOperationResult(GetOperationStateBean response) {
		if (response == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
			activity.closeInputPanel();
		} else {
			if ("1".equals(response.code)) {
				// 操作成功
				activity.onCommentPosted();
			} else {
				// 操作失败
				if ("-5".equals(response.code)) {
					//未登录
					activity.handler.sendEmptyMessageDelayed(16, 150);
					activity.closeInputPanel();
				}else{
					// obj carries the server's msg to whatever handles 32.
					Message message = activity.handler.obtainMessage();
					message.what = 32;
					message.obj = response.msg;
					activity.handler.sendMessageDelayed(message, 150);
					activity.closeInputPanel();
				}
			}			
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
		activity.closeInputPanel();
	}

	@Override
	public void onResponse(GetOperationStateBean response) {
		handleOperationResult(response);
	}

}
