/*
 * Receives the server's answer to sending a chat text and reports it to ChatActivity only by
 * posting codes to its uiHandler, each delayed 150 ms. A failed request posts 2 and a null body
 * posts 1. Otherwise code "1" posts 32, "-5" posts 16, and any other code posts 4 with the
 * server's msg text as the payload.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 展示聊天发送文本结果回调
 *
 */

class ChatSendStateCallback extends ResultCallback<GetOperationStateBean> {

	final ChatActivity activity;
	
	ChatSendStateCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(Request request, Exception e) {//请求失败
        e.printStackTrace();
        activity.uiHandler.sendEmptyMessageDelayed(2, 150);
	}

	@Override
	public void onResponse(GetOperationStateBean response) {
		GetOperationStateBean stateBean = response;
		handleOperationState(stateBean);//处理操作状态
		
	}

	/**
	 * 处理服务器返回的操作状态
	 * @param stateBean
	 */
	public void handleOperationState(GetOperationStateBean stateBean) {
		if (stateBean == null) {
			activity.uiHandler.sendEmptyMessageDelayed(1, 150);
		}else {
			if ("1".equals(stateBean.code)) {
				//显示发送成功界面
				activity.uiHandler.sendEmptyMessageDelayed(32, 150);
			}else if ("-5".equals(stateBean.code)) {
				//登录过期
				activity.uiHandler.sendEmptyMessageDelayed(16, 150);
			}else {//服务器返回的失败提示信息
				// obtainMessage takes a message from the shared pool already targeted at
				// uiHandler, so only what and obj need setting.
				Message msg = activity.uiHandler.obtainMessage();
				msg.what = 4;
				msg.obj = stateBean.msg;
				activity.uiHandler.sendMessageDelayed(msg, 150);
			}
		}
		
	}
}
