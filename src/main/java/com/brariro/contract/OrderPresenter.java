package com.brariro.contract;

import android.app.Activity;

/**
 * Publishing an open task (StudentReleaseTaskActivity); amounts and prices are passed as Strings.
 */
public interface OrderPresenter {

    /**
     * Loads one page of microlectures to choose from.
     */
    void onOrderStatus(int pageNo);
    /**
     * Pays the task's guarantee through Alipay.
     */
    void openOrderPage(Activity activity, String price, String taskId, String userId);
    /**
     * Asks for the user's balance.
     */
    void cancelOrder(String userId, String token);
    /**
     * Pays the task's guarantee from the balance.
     */
    void createOrder(String taskId, String amount, String userId, String token);
    /**
     * Saves the task; lessons is the number of half-hour lessons.
     */
    void publishTask(String reward, String servicesTime, String lessons, String notes, String userId,
                     String token, String jinwei, String category, String courseLink);
}
