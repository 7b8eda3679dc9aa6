/*
 * Relays the task-detail reply for the finished-task screen to its handler. Code "1" posts the
 * whole reply as what 4 with no delay; other codes post what 8, a null reply what 2 and a network
 * error what 1, each after 150 ms.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class TaskFinishDetailCallback extends ResultCallback<GetTaskDetailStateBean>{
	
	final TaskFinishActivity activity;

	TaskFinishDetailCallback(TaskFinishActivity activity) {
		this.activity = activity;
	}

	public void handleTaskDetail(GetTaskDetailStateBean obj){
		if(obj == null){
			activity.handler.sendEmptyMessageDelayed(2, 150L);
		}else{
			if("1".equals(obj.code)){
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				msg.obj = obj;
				activity.handler.sendMessage(msg);
			}else{
				activity.handler.sendEmptyMessageDelayed(8, 150L);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150L);
	}

	@Override
	public void onResponse(GetTaskDetailStateBean response) {
		handleTaskDetail(response);
	}
}
