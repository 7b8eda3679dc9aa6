/*
 * Turns the server's reply to a delete request into a message for the presenter's handler, sent
 * after 150 ms. A null bean sends 2, code "1" sends 8 with the item position in arg1, "-5" sends
 * 16, any other code sends 32 with the server text, and a failed request sends 1.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class DeleteMicrolectureCallback extends ResultCallback<GetOperationStateBean>{
	
	final MicrolecturePresenter2 presenter;
	/**
	 * Row index given by the caller. It comes back unchanged in arg1 on success, and
	 * MicrolectureHandler2 passes it to view.showArticleCount.
	 */
	private final int position;
	
	DeleteMicrolectureCallback(MicrolecturePresenter2 presenter,int position){
		this.presenter=presenter;
		this.position=position;
	}
	
	@Override
	public void onResponse(GetOperationStateBean response) {
		GetOperationStateBean bean=(GetOperationStateBean)response;
		handleDeleteResult(bean);
	}

	public void handleDeleteResult(GetOperationStateBean bean) {
		if(bean==null){
			this.presenter.handler.sendEmptyMessageDelayed(2, 150L);
		}else {
			String code = bean.code;
			if("1".equals(code)){
				Message msg=this.presenter.handler.obtainMessage();
				msg.what=8;
				msg.arg1=position;
				this.presenter.handler.sendMessageDelayed(msg, 150L);
			}else if("-5".equals(code)){
				this.presenter.handler.sendEmptyMessageDelayed(16, 150L);
			} else {
				Message msg=this.presenter.handler.obtainMessage();
				msg.what=32;
				// MicrolectureHandler2 casts obj to String for showToast, so bean.msg must be a
				// String or null.
				msg.obj=bean.msg;
				this.presenter.handler.sendMessageDelayed(msg, 150L);
			}
		}
	}
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		this.presenter.handler.sendEmptyMessageDelayed(1, 150L);
	}
}
