/*
 * Forwards signature-update results to the signature screen's handler. Unlike the other update
 * callbacks here, a null reply posts 4 after 200 ms. Code "1" posts 2, any other code posts 8, and
 * a network error posts 1, each after 150 ms.
 */
package com.brariro.activity;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 签名更新回调接口
 *
 */
class SignatureUpdateCallback extends ResultCallback<GetUpdateStateBean> {
	final PersonalitySignatureActivity activity;
	
	SignatureUpdateCallback(PersonalitySignatureActivity activity){
		this.activity = activity;
	}
	
	public void handleUpdateState(GetUpdateStateBean updateResult){
		if(updateResult == null){
			activity.handler.sendEmptyMessageDelayed(4, 200);
		}else{
			if("1".equals(updateResult.code)){//更新签名成功
				activity.handler.sendEmptyMessageDelayed(2, 150);
			}else{
				activity.handler.sendEmptyMessageDelayed(8, 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetUpdateStateBean arg0) {
		handleUpdateState(arg0);
	}
}
