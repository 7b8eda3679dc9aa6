/*
 * Turns the login validation reply into messages on LoginPresenter's handler, each delayed by 500
 * ms. A null reply posts 2, code "1" posts 4 with the whole bean, any other code posts 8 with the
 * server's msg, and a request error posts 1. LoginHandler then applies each message to the view.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetLoginStateBean;
import com.brariro.utils.LogUtils;
import com.squareup.okhttp.Request;

class LoginCallback extends com.brariro.utils.OkHttpClientUtils.ResultCallback<GetLoginStateBean> {

	final LoginPresenter owner;

	LoginCallback(LoginPresenter presenter) {
		owner = presenter;
	}

	public void onLoginResponse(GetLoginStateBean getloginstatebean) {
		if (getloginstatebean == null) {
			owner.handler.sendEmptyMessageDelayed(2, 500L);
		} else {
			LogUtils.log((new StringBuilder("登陆code--=")).append(getloginstatebean.code).toString());
			if ("1".equals(getloginstatebean.code)) {
				Message message = owner.handler.obtainMessage();
				message.what = 4;
				message.obj = getloginstatebean;
				owner.handler.sendMessageDelayed(message, 500L);
			} else {
				Message message = owner.handler.obtainMessage();
				message.what = 8;
				// This msg becomes the toast text in LoginHandler's case 8.
				message.obj = getloginstatebean.msg;
				owner.handler.sendMessageDelayed(message, 500L);
			}
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
		LogUtils.log((new StringBuilder("登陆e--=")).append(exception).toString());
		// An error also reaches the handler, so the loading indicator is hidden in this case too.
		owner.handler.sendEmptyMessageDelayed(1, 500L);
	}

	@Override
	public void onResponse(GetLoginStateBean obj) {
		onLoginResponse((GetLoginStateBean) obj);
	}
}
