/*
 * Sends the list reply to the presenter's handler after 150 ms. Code "1" sends 4 with
 * bean.weikeList, which the handler passes to showArticleMicrolectures. A null bean sends 2 and a
 * request error sends 1.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetMicrolectureStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class MicrolectureListCallback2 extends ResultCallback<GetMicrolectureStateBean>{
	
	final MicrolecturePresenter2 presenter;
	
	MicrolectureListCallback2(MicrolecturePresenter2 presenter){
		this.presenter=presenter;
	}
	
	@Override
	public void onResponse(GetMicrolectureStateBean response) {
		GetMicrolectureStateBean bean=(GetMicrolectureStateBean)response;
		handleMicrolectureList(bean);
	}
	public void handleMicrolectureList(GetMicrolectureStateBean bean) {
		if(bean==null){
			this.presenter.handler.sendEmptyMessageDelayed(2, 150L);
		}else {
			final String code = bean.code;
			// A non-null bean whose code is not "1" sends no message, so the view gets no call,
			// not even the onShare the handler runs first.
			if("1".equals(code)){
				final Message msg=this.presenter.handler.obtainMessage();
				msg.what=4;
				msg.obj=bean.weikeList;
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
