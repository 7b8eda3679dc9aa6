package com.brariro.contract;

import android.app.Activity;

/**
 * onOrderDetail is overloaded by an int id or a String goods number; amounts and prices are passed
 * as Strings.
 */
public interface OrderPresenter {

    void onOrderDetail(int orderId);
    void onCheckoutSelected(Activity activity, String orderId, String amount, String token);
    void onOrderDetail(String goodsNo, String token);
    void onUpdateOrder(String orderId, String state, String notes, String token);
    void submitOrder(String userId, String serviceType, String title, String content, String price,
                     String startTime, String address, String phone, String token);
}
