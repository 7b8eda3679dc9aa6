package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

public interface ArticleView extends BaseView<ArticlePresenter> {

    void showWeiKeDetail(MicrolectureInfoBean weiKe);
    void showWeiKeList(ArrayList<MicrolectureInfoBean> articleList);

    /**
     * navigateToWeiKe takes an int id, while the presenter's loadWeiKeList takes String ids.
     */
    void navigateToWeiKe(int microlectureId);

    void showEmpty();
    void showLoadFailed();
    void showNoMoreData();
}
