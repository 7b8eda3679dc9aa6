/*
 * Reports an operation on one comment to the comment detail activity's handler, with the comment
 * identified by the id given at construction. On code "1" it posts 128 with that id in obj, so the
 * receiver can find the comment. "-5" posts 16, and other codes post 32 with the server's msg. A
 * null body posts 2 and a transport error posts 1, all after 150 ms.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class CommentOperationCallback extends ResultCallback<GetOperationStateBean> {

	final CommunityArticleCommentDetailActivity activity;
	private final int commentId;

	CommentOperationCallback(CommunityArticleCommentDetailActivity activity,
			int commentId) {
		this.activity = activity;
		this.commentId = commentId;
	}

	public void handleOperationResult(GetOperationStateBean response) {
		if (response == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(response.code)) {
				// 操作成功
				Message message = activity.handler.obtainMessage();
				message.what = 128;
				// Autoboxing stores an Integer here, so the receiver of 128 must cast obj to
				// Integer.
				message.obj = commentId;
				activity.handler.sendMessageDelayed(message, 150);
			} else {
				// 操作失败
				if ("-5".equals(response.code)) {
					// 未登录
					activity.handler.sendEmptyMessageDelayed(16, 150);
				}else{
					Message message = activity.handler.obtainMessage();
					message.what = 32;
					message.obj = response.msg;
					activity.handler.sendMessageDelayed(message, 150);
				}
			}			
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetOperationStateBean response) {
		handleOperationResult(response);
	}

}
