package com.brariro.contract;

import com.brariro.base.BaseView;

public interface SearchView extends BaseView<SearchPresenter> {

    /**
     * onRefresh / onClear show and hide the adding popup.
     */
    void onRefresh();
    void onClear();
    void onOperationSuccess();
    void onTokenInvalid();
    void showNetworkError();
    void showServerBusy();
    void showMessage(String msg);
}
