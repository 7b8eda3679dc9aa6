package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.HomePictureInfoBean;
import com.brariro.bean.UserInfoBean;

import java.util.ArrayList;

public interface HomeView extends BaseView<HomePresenter> {

    void showAdImages(ArrayList<HomePictureInfoBean> pictures);
    void showBrandList(ArrayList<UserInfoBean> brandList);
    void showServiceList(ArrayList<UserInfoBean> serviceList);
    void showOrderList(ArrayList<UserInfoBean> orderList);

    /**
     * Each of the three lists has its own show and hide loading pair, so each section's loading
     * state is controlled separately.
     */
    void showBrandLoading();
    void hideBrandLoading();
    void showServiceLoading();
    void hideServiceLoading();
    void showOrderLoading();
    void hideOrderLoading();

}
