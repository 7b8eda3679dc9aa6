/*
 * Turns the result of the category update into delayed messages for the category screen's handler.
 * The content given at construction comes back as obj of message 8 only when the server answers
 * "1", so the screen finishes with the value it sent. "-5" posts 16, and other codes post 32 with
 * the server's msg. A null body posts 4 and a transport error posts 2.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class CategorySelectCallback extends ResultCallback<GetUpdateStateBean> {

	final CompanyCategoryChoseActivity activity;
	private final String content;

	CategorySelectCallback(CompanyCategoryChoseActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	public void handleUpdateResult(GetUpdateStateBean response) {
		if (response == null) {
			activity.handler.sendEmptyMessageDelayed(4, 150);
		} else {
			if ("1".equals(response.code)) {
				// 更新成功
				Message message = activity.handler.obtainMessage();
				message.what = 8;
				message.obj = content;
				activity.handler.sendMessageDelayed(message, 150);				
			} else {
				//更新失败
				if ("-5".equals(response.code)) {
					// 未登录
					activity.handler.sendEmptyMessageDelayed(16, 150);
				}else{
					// obtainMessage(32, msg) sets what and obj in one call, matching the
					// three-step form used above.
					activity.handler.sendMessageDelayed(activity.handler.obtainMessage(32, response.msg), 150);
				}
			}			
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(2, 150);
	}

	@Override
	public void onResponse(GetUpdateStateBean response) {
		handleUpdateResult(response);
	}

}
