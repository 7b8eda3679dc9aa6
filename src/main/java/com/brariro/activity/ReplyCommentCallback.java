/*
 * Handles the reply-comment request outcome. Code "1" closes the screen and sets the
 * comment-changed flag; the other cases post delayed messages to the activity's handler: 2 for a
 * null reply, 4 for code "-5", 8 with the server message for other codes, and 1 for a network
 * error.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ReplyCommentCallback extends ResultCallback<GetOperationStateBean> {
	
	final ReplyArticleCommentActivity activity;
	ReplyCommentCallback(ReplyArticleCommentActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void handleOperationState(GetOperationStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(bean.code)) {
			activity.finish();
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "article_comment_data_change_flag", true);
		} else if ("-5".equals(bean.code)) {
			activity.handler.sendEmptyMessageDelayed(4, 150L);
		} else {
			// The server message travels in msg.obj, and the handler casts it back to String for
			// the toast.
			Message msg = activity.handler.obtainMessage();
			msg.what = 8;
			msg.obj = bean.msg;
			activity.handler.sendMessageDelayed(msg, 150L);
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150L);
	}
	
	@Override
	public void onResponse(GetOperationStateBean response) {
		GetOperationStateBean bean = response;
		handleOperationState(bean);
	}
}
