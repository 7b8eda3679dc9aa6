package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.UserInfoBean;

public interface RegisterView extends BaseView<RegisterPresenter> {

    /**
     * The result arrives as a UserInfoBean, while login uses MessageUserInfoBean.
     */
    void showRegisterResult(UserInfoBean user);
    void showError(String errorMsg);
    void onRegisterComplete();
}
