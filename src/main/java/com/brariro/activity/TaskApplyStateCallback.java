/*
 * Turns the apply-state reply for the task detail screen into delayed messages on the activity's
 * handler, so the handler does all the UI work. A network error posts what 1, a null body posts
 * what 2, and server codes "-5", "-6" and "-7" post 16, 64 and 128.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetApplyStateBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class TaskApplyStateCallback extends ResultCallback<GetApplyStateBean>{
	
	final TaskDetailActivity activity;
	
	TaskApplyStateCallback(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
	//返回报名信息
	public void handleApplyState(GetApplyStateBean info){
		if(info == null){
			activity.handler.sendEmptyMessageDelayed(2, 150L);
		}else{
			LogUtils.log("任务详情报名code=" + info.code);
			LogUtils.log("任务详情报名msg=" + info.msg);
			//获取报名状态成功,
			if("1".equals(info.code)){
				// Code "1" hands info.apply to what 4, which TaskDetailHandler casts to ApplyInfo
				// to get the id for gotoApplySuccess.
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				msg.obj = info.apply;
				activity.handler.sendMessageDelayed(msg, 150L);
			}else if("-5".equals(info.code)){
				activity.handler.sendEmptyMessageDelayed(16, 50L);
			}else if("-6".equals(info.code)){
				activity.handler.sendEmptyMessageDelayed(64, 150L);
			}else if("-7".equals(info.code)){
				activity.handler.sendEmptyMessageDelayed(128, 150L);
			}else{
				// Any other code carries the server's msg text to be shown as a toast.
				Message msg = activity.handler.obtainMessage();
				msg.what = 8;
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
	public void onResponse(GetApplyStateBean response) {
		handleApplyState(response);
	}
}
