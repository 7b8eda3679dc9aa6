package com.brariro.contract;

import com.brariro.base.BaseView;

public interface PostView extends BaseView<PostPresenter> {

    /**
     * The teacher's current price, then the allowed price range.
     */
    void showPostCount(int priceDefault);
    void updateProgress(int min, int max);
    /**
     * onRefresh / onLoadMore show and hide the saving popup; onCancel: saved; onSubmit: the token
     * expired.
     */
    void onRefresh();
    void onLoadMore();
    void onCancel();
    void onSubmit();
    void showError();
    void showFailure();
    void showToast(String toast);
}
