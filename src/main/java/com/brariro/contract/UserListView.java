package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.UserInfoBean;

import java.util.ArrayList;

public interface UserListView extends BaseView<UserListPresenter> {

    void showUsers(ArrayList<UserInfoBean> contentList);
    /**
     * The reply said there are no (more) users.
     */
    void onRefresh4();
    void onNetworkUnavailable();
    void onServerBusy();
    void onMessage(String message);
}
