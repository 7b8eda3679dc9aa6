package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.UserInfoBean.PictureInfoBean;

import java.util.ArrayList;

public interface PictureUploadView extends BaseView<UploadPresenter> {

    /**
     * Uses the inner UserInfoBean.PictureInfoBean, so each picture carries an enclosing
     * UserInfoBean instance.
     */
    void showPictures(ArrayList<PictureInfoBean> pictures);
    void showPictureCount(int count);

    void showEmpty();
    void showLoading();
    void hideLoading();
    void showUploadSuccess();
    void showUploadFailed();
}
