/*
 * Reports a head-picture upload result to the personal-info handler. Success needs both code and
 * updateOrNot to equal "1". It then sends message 64 with the new headPicture string at once, with
 * no delay. Every other outcome is posted after 150 ms: 1 for a null reply, 256 for code "-5", 8
 * for a network error, and 4 otherwise.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetUploadHeadPictureStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 头像上传回调接口
 *
 */
class HeadPictureUploadCallback extends ResultCallback<GetUploadHeadPictureStateBean> {
	final PersonalityInfomationActivity activity;
	
	HeadPictureUploadCallback(PersonalityInfomationActivity activity){
		this.activity = activity;
	}
	
	public void handleUploadResult(GetUploadHeadPictureStateBean headPictureBean){
		if(headPictureBean == null){
			activity.handler.sendEmptyMessageDelayed(1, 150);
		}else{
			if("1".equals(headPictureBean.code) && "1".equals(headPictureBean.updateOrNot)){
				Message msg = activity.handler.obtainMessage();
				msg.what = 64;
				msg.obj = headPictureBean.headPicture;
				activity.handler.sendMessage(msg);
			}else if("-5".equals(headPictureBean.code)){//token过期
				activity.handler.sendEmptyMessageDelayed(256, 150);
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
	public void onResponse(GetUploadHeadPictureStateBean arg0) {
		handleUploadResult(arg0);
	}
}
