/*
 * Handles the password-registration reply. Code "1" sends 4 after 150 ms, and any other code sends
 * 8 with bean.msg. A null bean sends 2 after 500 ms, and a request error sends 1. The code and any
 * exception are also logged.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class RegisterPasswordCallback extends ResultCallback<GetOperationStateBean>{
	final RegisterPasswordPresenter presenter;
	
	RegisterPasswordCallback(RegisterPasswordPresenter presenter) {
		this.presenter=presenter;
	}
	
	@Override
	public void onResponse(GetOperationStateBean response) {
		GetOperationStateBean bean=(GetOperationStateBean)response;
		handleRegisterResult(bean);
	}

	public void handleRegisterResult(GetOperationStateBean bean) {
		if(bean==null){
			this.presenter.handler.sendEmptyMessageDelayed(2, 500L);
		}else {
			final String code = bean.code;
			LogUtils.log("注册code="+code);
			if("1".equals(code)){
				this.presenter.handler.sendEmptyMessageDelayed(4, 150L);
			}else{
				Message msg=presenter.handler.obtainMessage();
				msg.what=8;
				// RegisterPasswordHandler passes obj to view.showMessage as a String, so bean.msg
				// must be a String or null.
				msg.obj=bean.msg;
				this.presenter.handler.sendMessageDelayed(msg, 150L);
			}
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		this.presenter.handler.sendEmptyMessageDelayed(1, 150L);
		LogUtils.log("注册e="+e);
	}
}
