package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.UserInfoBean;

import java.util.ArrayList;

public interface FollowView extends BaseView<FollowPresenter> {

    void showFollowers(ArrayList<UserInfoBean> users);
    void appendFollowers(ArrayList<UserInfoBean> users);
    /**
     * Request failures fall back to the cached lists: showEmpty (boys), onLoadMore (girls),
     * showAllCache (all). hideEmpty: no more users; hideStatus: empty reply.
     */
    void showEmpty();
    void onLoadMore();
    void showAllCache();
    void hideEmpty();
    void hideStatus();
    void onReload();
    void onMessage(String msg);
}
