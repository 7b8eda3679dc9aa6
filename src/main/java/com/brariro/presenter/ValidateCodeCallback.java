/*
 * Reports the code-check reply to RegisterCodeHandler at once. Code "1" sends 8, and any other
 * code sends 16 with bean.msg for view.showMessage. A null bean sends 2 and a request error sends
 * 1.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetValidateCodeStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ValidateCodeCallback extends ResultCallback<GetValidateCodeStateBean>{
	final RegisterCodePresenter presenter;
	
	ValidateCodeCallback(RegisterCodePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void onResponse(GetValidateCodeStateBean response) {
		handleValidateCodeResult((GetValidateCodeStateBean)response);
	}

	public void handleValidateCodeResult(GetValidateCodeStateBean bean) {
		if(bean==null){
			this.presenter.handler.sendEmptyMessage(2);
		}else{
			String code = bean.code;
			if("1".equals(code)){
				this.presenter.handler.sendEmptyMessage(8);
			} else {
				// obtainMessage returns a pooled Message already aimed at this handler, so
				// sendMessage needs no further setup.
				Message msg=this.presenter.handler.obtainMessage();
				msg.what=16;
				msg.obj=bean.msg;
				this.presenter.handler.sendMessage(msg);
			}
		}
	}
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		this.presenter.handler.sendEmptyMessage(1);
	}
}
