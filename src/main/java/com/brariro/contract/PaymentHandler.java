package com.brariro.contract;

import android.app.Activity;

public interface PaymentHandler {

    /**
     * The amount is a float in two methods and a String in startRecharge and startTransfer, so
     * callers convert accordingly.
     */
    void startPayment(Activity activity, String orderId, float amount,
                      String paymentType, String successUrl);
    void startWechatPay(String orderNo, float amount, String callbackUrl, String paymentType);
    void startRecharge(String amount, String paymentType);
    void startTransfer(String amount, String transferNo, String callbackUrl, String paymentType, String token);

}
