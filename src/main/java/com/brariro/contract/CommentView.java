package com.brariro.contract;

import com.brariro.base.BaseView;

public interface CommentView extends BaseView<CommentPresenter> {

    /**
     * onRefresh: the code was sent; onLoadMore: the code was accepted.
     */
    void onRefresh();
    void onLoadMore();
    void showNetworkError();
    void showBusy();
    void showMessage(String error);
}
