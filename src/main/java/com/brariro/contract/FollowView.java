package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.UserInfoBean;

import java.util.ArrayList;

public interface FollowView extends BaseView<FollowPresenter> {

    /**
     * showFollowers and appendFollowers both use UserInfoBean, like the other user lists.
     */
    void showFollowers(ArrayList<UserInfoBean> users);
    void appendFollowers(ArrayList<UserInfoBean> users);

    void showEmpty();
    void onRefresh();
    void onLoadMore();
    void showNoMoreData();
}
