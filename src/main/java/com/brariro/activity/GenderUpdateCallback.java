/*
 * Turns the reply to a gender update into messages on the personal-info handler, each delayed 150
 * ms. A null reply sends 1, a code other than "1" sends 4, and a network error sends 8. On
 * success, message 2 carries the gender string this callback was built with, and the handler's
 * case 2 reads it to set the sex text.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 性别更新回调接口
 *
 */
class GenderUpdateCallback extends ResultCallback<GetUpdateStateBean> {
	final PersonalityInfomationActivity activity;
	private final String gender;
	
	GenderUpdateCallback(PersonalityInfomationActivity activity, String gender){
		this.activity = activity;
		this.gender = gender;
	}
	
	public void handleUpdateState(GetUpdateStateBean updateResult){
		if(updateResult == null){
			activity.handler.sendEmptyMessageDelayed(1, 150);
		}else{
			if("1".equals(updateResult.code)){//更新性别成功
				Message msg = activity.handler.obtainMessage();
				msg.what = 2;
				msg.obj = gender;
				activity.handler.sendMessageDelayed(msg, 150);
			}else{
				activity.handler.sendEmptyMessageDelayed(4, 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(8, 150);
	}

	@Override
	public void onResponse(GetUpdateStateBean arg0) {
		handleUpdateState(arg0);
	}
}
