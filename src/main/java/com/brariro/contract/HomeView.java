/*
 * Callbacks for the home screen, tied to a HomePresenter: banner pictures, new users, users by sex
 * and nearby users each arrive as a list. Each list has a matching failure callback, alongside
 * callbacks for no more users, an empty reply, reload and text messages.
 */
package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.HomePictureInfoBean;
import com.brariro.bean.UserInfoBean;

import java.util.ArrayList;

public interface HomeView extends BaseView<HomePresenter> {

    void showBanners(ArrayList<HomePictureInfoBean> pictureList);
    void showNewUsers(ArrayList<UserInfoBean> userList);
    void showUsersBySex(ArrayList<UserInfoBean> userList);
    void showNearbyUsers(ArrayList<UserInfoBean> userList);
    /**
     * Each failed request falls back to its cached list (or banners).
     */
    void onBannersLoadFailed();
    void onNewUsersLoadFailed();
    void onBoysLoadFailed();
    void onGirlsLoadFailed();
    void showAllCache();
    /**
     * No further users are available for paging.
     */
    void showNoMoreUsers();
    /**
     * The reply was empty.
     */
    void hideStatus();
    void onReload();
    void onMessage(String msg);
}
