/*
 * Presenter for the login screen. saveSetting shows loading and then posts the username and the
 * encrypted password for validation, leaving the result to LoginCallback and LoginHandler. The
 * other three methods only call a navigation method on the view.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.LoginView;
import com.brariro.contract.SettingsPresenter;
import com.brariro.utils.EncryptUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter implements SettingsPresenter {

	@SuppressLint("HandlerLeak")
	Handler handler = new LoginHandler(this);
	LoginView view;

	public LoginPresenter(LoginView loginView) {
		view = PresenterFactory.checkNotNull(loginView);
		view.setPresenter(this);
	}

	@Override
	public void loadSettings() {
		view.navigateToResetPassword();
	}

	@Override
	public void saveSetting(String username, String password) {
		// This is paired with hideLoading at the top of LoginHandler.handleMessage, which runs for
		// every reply and every error.
		view.showLoading();
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("phoneOrNaicha", username));
		// Only the EncryptUtils output is sent under the key password, never the plain text.
		params.add(new RequestParam("password", EncryptUtils.encrypt(password)));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/login/validate.do", params, new LoginCallback(this));
	}

	@Override
	public void clearCache() {
		view.navigateToRegister();
	}

	@Override
	public void logout() {
		view.navigateToMain();
	}
}
