/*
 * Reads the allowed price range. On code "1" it sends 4 with startPrice in arg1 and endPrice in
 * arg2, which PriceHandler passes to updateProgress. A null bean or any other code sends 2, and a
 * request error sends 1, each after 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetServiePriceRangeStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class PriceRangeCallback extends ResultCallback<GetServiePriceRangeStateBean>{
	final PricePresenter presenter;
	
	PriceRangeCallback(PricePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void onResponse(GetServiePriceRangeStateBean response) {
		GetServiePriceRangeStateBean bean=(GetServiePriceRangeStateBean)response;
		handlePriceRange(bean);
	}
	public void handlePriceRange(GetServiePriceRangeStateBean bean) {
		if(bean==null){
			this.presenter.handler.sendEmptyMessageDelayed(2, 150L);
		}else {
			final String code = bean.code;
			if("1".equals(code)){
				Message msg=this.presenter.handler.obtainMessage();
				msg.what=4;
				msg.arg1=bean.startPrice;
				msg.arg2=bean.endPrice;
				this.presenter.handler.sendMessageDelayed(msg, 150L);
			}else{
				this.presenter.handler.sendEmptyMessageDelayed(2, 150L);
			}
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		this.presenter.handler.sendEmptyMessageDelayed(1, 150L);
	}
}
