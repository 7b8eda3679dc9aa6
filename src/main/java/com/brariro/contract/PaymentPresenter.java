package com.brariro.contract;

public interface PaymentPresenter {
    /**
     * page is an int and type free text; the token is passed on every call.
     */
    void load(String userId, int page, String type, String token);
}
