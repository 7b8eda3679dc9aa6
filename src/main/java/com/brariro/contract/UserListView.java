package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.UserInfoBean;

import java.util.ArrayList;

public interface UserListView extends BaseView<UserListPresenter> {

    /**
     * Takes a concrete ArrayList, so callers holding another List type must copy first.
     */
    void showUsers(ArrayList<UserInfoBean> users);

    void showEmpty();
}
