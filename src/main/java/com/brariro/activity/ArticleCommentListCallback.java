/*
 * Turns the result of the comment-list request into messages for the handler of the comment detail
 * activity. A null body posts 2, and a transport error posts 1, each after 150 ms. A code of "1"
 * sends 8 at once with the list as obj. Any other code posts 4.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetArticleCommentListStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ArticleCommentListCallback extends ResultCallback<GetArticleCommentListStateBean> {

	final CommunityArticleCommentDetailActivity activity;

	ArticleCommentListCallback(CommunityArticleCommentDetailActivity activity) {
		this.activity = activity;
	}

	public void handleCommentList(GetArticleCommentListStateBean response) {
		if (response == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			// Calling equals on the literal keeps a null code out of the success branch, so a null
			// code posts 4.
			if ("1".equals(response.code)) {
				Message message = activity.handler.obtainMessage();
				message.what = 8;
				message.obj = response.commentList;
				activity.handler.sendMessage(message);

			} else {
				activity.handler.sendEmptyMessageDelayed(4, 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetArticleCommentListStateBean response) {
		handleCommentList(response);
	}

	

}
