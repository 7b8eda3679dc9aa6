/*
 * Submits the phone and the password, encrypted by EncryptUtils, as a registration request, and
 * RegisterPasswordCallback reports the result through the shared handler. loadProfile sends no
 * request and only calls view.onCancel.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.ProfilePresenter;
import com.brariro.contract.ProfileView;
import com.brariro.utils.EncryptUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class RegisterPasswordPresenter implements ProfilePresenter{

	ProfileView view;

	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterPasswordHandler(this);

	public RegisterPasswordPresenter(ProfileView view) {
		this.view=PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void loadProfile() {
		this.view.onCancel();
	}

	@Override
	public void updateProfile(String phone, String password) {
		// onRefresh runs before the request; the reply later ends in onEdit plus the result call.
		this.view.onRefresh();
		String passwordCipher=EncryptUtils.encrypt(password);//加密
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("phone",phone));
		// Only the cipher text goes into the form; the plain password is never added as a
		// parameter.
		params.add(new RequestParam("password",passwordCipher));
		String url="http://203.0.113.10:8282/app/register/validatePhonePwd.do";
		OkHttpClientUtils.post(url, params, new RegisterPasswordCallback(this));
	}
}
