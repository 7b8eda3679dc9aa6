package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;

import java.util.ArrayList;

public interface MicrolectureView extends BaseView<OrderPresenter> {

    void showPublishingDialog();
    void dismissPublishingDialog();
    void showPayingDialog();
    void dismissPayingDialog();
    void onMicrolecturesLoaded(ArrayList<MicrolectureInfoBean> dynamics);
    /**
     * The microlecture list could not be loaded.
     */
    void hideLoading();
    void onTaskCreated(TaskInfoBean task);
    void onBalanceChecked(double balance);
    /**
     * Paid from the balance (onPublishSuccess) or through Alipay (onPaySuccess).
     */
    void onPublishSuccess();
    void onPaySuccess();
    /**
     * "-6" shows the profile tip, then the login popup; "-5" the login popup only.
     */
    void showTipDialog();
    void showPayTypeDialog();
    void onNetworkError();
    void onSystemBusy();
    void showToast(String str);
}
