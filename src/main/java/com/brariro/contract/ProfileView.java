package com.brariro.contract;

import com.brariro.base.BaseView;

public interface ProfileView extends BaseView<ProfilePresenter> {

    void navigateToOrderList();
    void navigateToEdit();
    /**
     * Load failure and network error are separate callbacks, so each can show its own state.
     */
    void showLoadFailed();
    void showNetworkError();
}
