/*
 * Posts two phone-registration requests: one sends the phone alone, and the other sends the phone
 * with validateCode. Both callbacks send their messages to the shared handler with no delay, and
 * RegisterCodeHandler maps them to view calls.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.CommentPresenter;
import com.brariro.contract.CommentView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class RegisterCodePresenter implements CommentPresenter{

	CommentView view;

	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterCodeHandler(this);

	public RegisterCodePresenter(CommentView view) {
		this.view=PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void submitComment(String phone) {
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("phone",phone));
		String url = "http://203.0.113.10:8282/app/register/sendValidateCode.do";
		// Success arrives as message 4 (onRefresh). A null reply or a non-"1" code arrives as 2
		// (showBusy).
		OkHttpClientUtils.post(url, params, new SendCodeCallback(this));
	}

	@Override
	public void replyComment(String phone,String code) {
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("phone",phone));
		params.add(new RequestParam("validateCode",code));
		String url="http://203.0.113.10:8282/app/register/validateCode.do";
		// Success arrives as 8 (onLoadMore). A rejected code arrives as 16 with the server text.
		OkHttpClientUtils.post(url, params, new ValidateCodeCallback(this));
	}
}
