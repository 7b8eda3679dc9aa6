/*
 * Reports an operation on a single comment, named by the id stored at construction, to the comment
 * detail activity's handler after 150 ms. Success posts 64 carrying that id, so the receiver can
 * tell which comment it was. A "-5" code posts 16, and other codes post 32 with the server's msg.
 * A null body posts 2 and a failed request posts 1.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class CommentOperationIdCallback extends ResultCallback<GetOperationStateBean> {

	final CommunityArticleCommentDetailActivity activity;
	private final int commentId;

	CommentOperationIdCallback(CommunityArticleCommentDetailActivity activity,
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
				message.what = 64;
				// The int is boxed to an Integer, which is what the receiver of 64 must cast obj
				// to.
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
