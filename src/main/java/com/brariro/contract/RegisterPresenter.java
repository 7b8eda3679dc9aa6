package com.brariro.contract;

public interface RegisterPresenter {

    void onGetVerifyCode(String phone);
    /**
     * Submit takes the phone and verify code; fetching the code takes the phone alone.
     */
    void onRegisterSubmit(String phone, String verifyCode);
    void onCheckAccount(String phone);
}
