package com.brariro.contract;

import com.brariro.base.BaseView;

public interface ProfileView extends BaseView<ProfilePresenter> {

    /**
     * onRefresh shows the loading popup, onEdit hides it; onSave goes on to the next step and
     * onCancel opens the user agreement.
     */
    void onRefresh();
    void onEdit();
    void onSave();
    void onCancel();
    void showNetworkError();
    void showBusy();
    void showMessage(String error);
}
