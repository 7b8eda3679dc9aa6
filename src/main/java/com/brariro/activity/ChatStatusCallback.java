/*
 * Checks the server's answer on whether chatting with the peer is allowed and passes it to
 * ChatActivity as uiHandler messages, each delayed 150 ms. A failed request posts 2, a null body
 * 1, "-5" posts 16, and other codes post 4 with the server's msg text. Code "1" posts 8 carrying
 * chatUserId.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 检查是否能与对方聊天回调
 *
 */

class ChatStatusCallback extends ResultCallback<GetOperationStateBean> {

	final ChatActivity activity;
	
	ChatStatusCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(Request request, Exception e) {
		//服务器连接失败
		e.printStackTrace();
        activity.uiHandler.sendEmptyMessageDelayed(2, 150);
	}

	@Override
	public void onResponse(GetOperationStateBean response) {
		handleOperationState(response);
	}

	/**
	 * 处理服务器返回的操作状态
	 * @param stateBean 服务器返回的状态bean
	 */
	public void handleOperationState(GetOperationStateBean stateBean) {
		if (stateBean == null) {
			activity.uiHandler.sendEmptyMessageDelayed(1, 150);
		}else {
			if ("1".equals(stateBean.code)) {
				//通知ui线程，聊天可以进行发送
				Message msg = activity.uiHandler.obtainMessage();
				msg.what = 8;
				// Concatenating with an empty string always yields a String, so obj holds the id
				// as text.
				msg.obj = activity.chatUserId+"";
				activity.uiHandler.sendMessageDelayed(msg, 150);
			}else if ("-5".equals(stateBean.code)) {
				//登录过期
				activity.uiHandler.sendEmptyMessageDelayed(16, 150);
			}else {//服务器返回的失败提示信息
				Message msg = activity.uiHandler.obtainMessage();
				msg.what = 4;
				msg.obj = stateBean.msg;
				activity.uiHandler.sendMessageDelayed(msg, 150);
			}
		}
		
	}
}
