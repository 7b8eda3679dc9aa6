package com.brariro.contract;

import com.brariro.base.BaseView;

/**
 * Shares navigateToOrderList with ProfileView; errors arrive as an int code plus a message.
 */
public interface PaymentView extends BaseView<PaymentPresenter> {

    void showPaymentProgress();

    void showPaymentError(int errorCode, String errorMsg);

    void navigateToOrderList();

    void onRetry();

}
