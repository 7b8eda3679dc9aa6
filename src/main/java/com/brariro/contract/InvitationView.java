package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;

public interface InvitationView extends BaseView<InvitationPresenter> {

    void showPublishingDialog();
    void hidePublishingDialog();
    void showPaymentDialog();
    void hidePaymentDialog();
    void onUserInfoLoaded(UserInfoBean userInfo);
    void setSelectedMicrolecture(MicrolectureInfoBean microlecture);
    void onTaskCreated(TaskInfoBean taskInfo);
    void onBalanceChecked(double balance);
    /**
     * Paid from the balance (onBalancePaid) or through Alipay (onPaySuccess).
     */
    void onBalancePaid();
    void onPaySuccess();
    /**
     * "-6" shows the profile tip, then the login popup; "-5" the login popup only.
     */
    void showConfirmPopup();
    void showPaymentPopup();
    void onNetworkError();
    void onServerBusy();
    void showMessage(String msg);
}
