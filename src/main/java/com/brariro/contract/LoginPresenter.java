/*
 * Login screen actions: log in, register, send a code, log in by phone.
 */
package com.brariro.contract;

public interface LoginPresenter {

    void onLoginClicked();
    void sendVerifyCode(String phone);
    void onRegisterClicked();
    void loginWithPhone(String phone);
}
