/*
 * Posts three price requests: reading the user's service price, reading the allowed range and
 * updating the price. Each request has its own callback, which reports through the shared handler
 * to PriceHandler and then to the view. The constructor registers the presenter with the view.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.PostPresenter;
import com.brariro.contract.PostView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class PricePresenter implements PostPresenter{

	PostView view;

	@SuppressLint("HandlerLeak")
	Handler handler = new PriceHandler(this);
	public PricePresenter(PostView view) {
		this.view=PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void saveDraft(String userIdStr) {
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr",userIdStr));
		String url="http://203.0.113.10:8282/app/setup/getMyServicePrice.do";
		OkHttpClientUtils.post(url, params, new ServicePriceCallback(this));
	}

	@Override
	public void publishPost() {
		String url="http://203.0.113.10:8282/app/weike/getTeacherPriceRange.do";
		// No form fields are sent; the cast selects the array overload of post.
		OkHttpClientUtils.post(url, (RequestParam[]) null, new PriceRangeCallback(this));
	}

	@Override
	public void uploadPost(String myServicePrice,String userIdStr,String token) {
		// view.onRefresh runs before the request leaves. The reply later ends in onCancel (16),
		// onSubmit (64) or a toast (32).
		this.view.onRefresh();
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("myServicePrice",myServicePrice));
		params.add(new RequestParam("userIdStr",userIdStr));
		params.add(new RequestParam("token",token));
		String url="http://203.0.113.10:8282/app/setup/updateMyServicePrice.do";
		OkHttpClientUtils.post(url, params, new UpdatePriceCallback(this));
	}
}
