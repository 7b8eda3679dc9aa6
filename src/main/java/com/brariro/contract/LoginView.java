/*
 * Callbacks a login screen implements: showing loading and errors, receiving the login result, and
 * navigating to main, register or password reset.
 */
package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.net.GetLoginStateBean;

public interface LoginView extends BaseView<SettingsPresenter> {

    void showLoading();
    void hideLoading();
    void showNetworkError();
    void showMessage();
    void showToast(String message);
    void onLoginSuccess(GetLoginStateBean data);

    void navigateToMain();
    void navigateToRegister();
    void navigateToResetPassword();
}
