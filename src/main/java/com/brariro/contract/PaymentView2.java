package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.TransferInfoBean;

/**
 * The tip ("赞赏") payment screen: the transfer is saved first, then paid.
 */
public interface PaymentView2 extends BaseView<PaymentHandler> {

    void showLoadingDialog();
    void dismissLoadingDialog();
    void showPayingDialog();
    void dismissPayingDialog();
    void onTransferCreated(TransferInfoBean transfer);
    void onBalanceChecked(double balance);
    /**
     * Paid with the balance (returnWithTransfer) or through Alipay (returnWithTransferAlt).
     */
    void returnWithTransfer();
    void returnWithTransferAlt();
    /**
     * The token expired: the login popup.
     */
    void showPasswordPopup();
    void showNetworkError();
    void showServerBusy();
    void showToast(String message);
}
