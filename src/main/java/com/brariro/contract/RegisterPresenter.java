package com.brariro.contract;

public interface RegisterPresenter {

    /**
     * checkPhone loads a teacher's details, sendRegisterCode an employer's; register asks for the
     * oral identification state. All take the user id.
     */
    void checkPhone(String phone);
    void register(String tel, String password);
    void sendRegisterCode(String smsCode);
}
