package com.brariro.contract;

import android.app.Activity;

public interface PaymentHandler {

    /**
     * Pays the saved transfer through Alipay.
     */
    void startPayment(Activity activity, String transferId, float amount, String userIdFrom, String userIdTo);
    /**
     * Saves the transfer (the tip) before it is paid.
     */
    void startWechatPay(String notes, String amount, String userIdFrom, String userIdTo, String token);
    /**
     * Asks for the user's balance.
     */
    void startRecharge(String userId, String token);
    /**
     * Pays the saved transfer from the balance.
     */
    void startTransfer(String transferId, float amount, String userId, String token);
}
