package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.MessageUserInfoBean;

public interface LoginView2 extends BaseView<LoginPresenter> {

    void showCountdown(int seconds);
    /**
     * Countdown values are longs here, but seconds is an int in showCountdown.
     */
    void updateCountdown(long remaining, long total);
    void showLoginResult(String token, MessageUserInfoBean user);
    void showVerifyCode(String code);

    void navigateToHome();
    void navigateToRegister();

}
