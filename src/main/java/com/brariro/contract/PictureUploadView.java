package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.UserInfoBean.PictureInfoBean;

import java.util.ArrayList;

public interface PictureUploadView extends BaseView<UploadPresenter> {

    void showPictures(ArrayList<PictureInfoBean> pictures);
    /**
     * The picture at index was deleted.
     */
    void showUploadProgress(int index);
    /**
     * onRefresh / onRetry show and hide the deleting popup; onDelete hides the uploading one.
     */
    void onRefresh();
    void onRetry();
    void onDelete();
    /**
     * onSave: uploaded; onCancel: the token expired.
     */
    void onSave();
    void onCancel();
    void onNetworkUnavailable();
    void onServerBusy();
    void showToast(String message);
}
