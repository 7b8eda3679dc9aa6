/*
 * Forwards the detail reply to MicrolecturePresenter2's handler after 150 ms. Code "1" sends 64
 * with bean.weike, which the handler casts to MicrolectureInfoBean and shows. A null bean sends 2
 * (failure), while any other code and any request error send 1 (error).
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetMicrolectureDetailStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class MicrolectureDetailCallback extends ResultCallback<GetMicrolectureDetailStateBean>{
	
	final MicrolecturePresenter2 presenter;
	
	MicrolectureDetailCallback(MicrolecturePresenter2 presenter){
		this.presenter=presenter;
	}
	
	@Override
	public void onResponse(GetMicrolectureDetailStateBean response) {
		GetMicrolectureDetailStateBean bean=(GetMicrolectureDetailStateBean)response;
		handleMicrolectureDetail(bean);
	}
	public void handleMicrolectureDetail(GetMicrolectureDetailStateBean bean) {
		if(bean==null){
			this.presenter.handler.sendEmptyMessageDelayed(2, 150L);
		}else {
			final String code = bean.code;
			if("1".equals(code)){
				final Message msg=this.presenter.handler.obtainMessage();
				msg.what=64;
				msg.obj=bean.weike;
				this.presenter.handler.sendMessageDelayed(msg, 150L);
			} else {
				this.presenter.handler.sendEmptyMessageDelayed(1,150L);
			}
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		this.presenter.handler.sendEmptyMessageDelayed(1, 150L);
	}
}
