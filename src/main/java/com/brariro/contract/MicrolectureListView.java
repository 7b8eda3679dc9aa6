package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

public interface MicrolectureListView extends BaseView<MicrolectureListPresenter> {

    /**
     * showMicrolectures gets the list of one type, appendMicrolectures the plain list.
     */
    void showMicrolectures(ArrayList<MicrolectureInfoBean> microlectures);
    void appendMicrolectures(ArrayList<MicrolectureInfoBean> microlectures);
    /**
     * The typed (onRefresh2) or plain (onLoadMore) request failed.
     */
    void onRefresh2();
    void onLoadMore();
    void showServerBusy();
    void showNetworkError();
    void showToast(String message);
}
