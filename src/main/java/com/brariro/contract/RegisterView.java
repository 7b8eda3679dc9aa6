/*
 * Callbacks for the RegisterPresenter: loaded user details, a teacher's oral identification state,
 * network and busy errors, token expiry and a status string.
 */
package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.UserInfoBean;

public interface RegisterView extends BaseView<RegisterPresenter> {

    void showUserInfo(UserInfoBean userInfoBean);
    /**
     * The teacher's oral identification state ("0", "1", "-2").
     */
    void showOralIdentifyState(String authenticateStatus);
    void showNetworkError();
    void showBusyError();
    /**
     * The token expired.
     */
    void onRefresh();
    void onStatusChanged(String status);
}
