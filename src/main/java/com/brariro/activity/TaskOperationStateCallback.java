/*
 * Relays the reply to the cancel-apply request on the task detail screen to the activity's
 * handler. Code "1" posts what 256 and "-5" posts what 16 after 50 ms. Other codes post the server
 * msg as what 512, a null reply posts what 2 and a network error posts what 1.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class TaskOperationStateCallback extends ResultCallback<GetOperationStateBean>{
	
	final TaskDetailActivity activity;

	TaskOperationStateCallback(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
	public void handleOperationState(GetOperationStateBean info){
		if(info == null){
			activity.handler.sendEmptyMessageDelayed(2, 150L);
		}else{
			//获取取消报名信息
			if("1".equals(info.code)){
				activity.handler.sendEmptyMessageDelayed(256, 150L);
			}else if("-5".equals(info.code)){
				activity.handler.sendEmptyMessageDelayed(16, 50L);
			}else{
				// TaskDetailHandler shows the text of what 512 as a toast.
				Message msg = activity.handler.obtainMessage();
				msg.what = 512;
				msg.obj = info.msg;
				activity.handler.sendMessageDelayed(msg, 150L);
			}
		}

	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150L);
	}

	@Override
	public void onResponse(GetOperationStateBean response) {
		handleOperationState(response);
	}
}
