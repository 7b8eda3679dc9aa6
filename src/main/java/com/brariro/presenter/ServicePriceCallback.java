/*
 * Reads the user's current service price. On code "1" it sends 8 with myServicePrice in arg1 after
 * 200 ms, and PriceHandler shows it through showPostCount. A null bean sends 2 and a request error
 * sends 1, each after 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetServiePriceStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ServicePriceCallback extends ResultCallback<GetServiePriceStateBean>{
	final PricePresenter presenter;
	
	ServicePriceCallback(PricePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void onResponse(GetServiePriceStateBean response) {
		GetServiePriceStateBean bean=(GetServiePriceStateBean)response;
		handleServicePrice(bean);
	}

	public void handleServicePrice(GetServiePriceStateBean bean) {
		if(bean==null){
			this.presenter.handler.sendEmptyMessageDelayed(2, 150L);
		}else {
			final String code = bean.code;
			// Any other code sends nothing, so PriceHandler's onLoadMore does not run for that
			// reply.
			if("1".equals(code)){
				Message msg=this.presenter.handler.obtainMessage();
				msg.what=8;
				msg.arg1=bean.myServicePrice;
				this.presenter.handler.sendMessageDelayed(msg, 200L);
			}
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		this.presenter.handler.sendEmptyMessageDelayed(1, 150L);
	}
}
