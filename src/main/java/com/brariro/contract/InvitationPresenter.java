package com.brariro.contract;

import android.app.Activity;

/**
 * Inviting one teacher to a task (StudentInvitationTaskActivity); amounts are passed as Strings.
 */
public interface InvitationPresenter {

    void loadOneBuyWeike();
    void loadTaskDetail(String teacherId, String jinwei);
    /**
     * Pays the task's guarantee through Alipay.
     */
    void payByAlipay(Activity activity, String price, String taskId, String userId);
    void loadBalance(String userId, String token);
    void payWithBalance(String taskId, String amount, String userId, String token);
    /**
     * Saves the invitation task for teacherId; lessons is the number of half-hour lessons.
     */
    void startPayment(String reward, String servicesTime, String lessons, String notes, String userId,
                      String token, String jinwei, String category, String courseLink, String teacherId);
}
