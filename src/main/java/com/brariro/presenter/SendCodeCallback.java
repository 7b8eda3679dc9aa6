/*
 * Reports the send-code reply to RegisterCodeHandler at once, with no delay. Code "1" sends 4, a
 * null bean or any other code sends 2, and a request error sends 1.
 */
package com.brariro.presenter;

import com.brariro.net.GetValidateCodeStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class SendCodeCallback extends ResultCallback<GetValidateCodeStateBean>{
	
	final RegisterCodePresenter presenter;
	
	SendCodeCallback(RegisterCodePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void onResponse(GetValidateCodeStateBean response) {
		handleSendCodeResult((GetValidateCodeStateBean)response);
	}
	public void handleSendCodeResult(GetValidateCodeStateBean bean) {
		if(bean==null){
			this.presenter.handler.sendEmptyMessage(2);
		}else{
			String code = bean.code;
			if("1".equals(code)){
				this.presenter.handler.sendEmptyMessage(4);
			}else{
				// The server's msg text is dropped here; the view only learns of the failure
				// through showBusy.
				this.presenter.handler.sendEmptyMessage(2);
			}
		}
	}
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		this.presenter.handler.sendEmptyMessage(1);
	}
}
