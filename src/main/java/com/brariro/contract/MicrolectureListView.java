package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

public interface MicrolectureListView extends BaseView<MicrolectureListPresenter> {

    /**
     * Two entry points for one list, a full set and an appended batch, both ArrayLists.
     */
    void showMicrolectures(ArrayList<MicrolectureInfoBean> microlectures);
    void appendMicrolectures(ArrayList<MicrolectureInfoBean> microlectures);

    void showEmpty();
    void onLoadMore();
}
