package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

public interface ArticleView extends BaseView<ArticlePresenter> {

    void showMicrolecture(MicrolectureInfoBean bean);
    void showArticleMicrolectures(ArrayList<MicrolectureInfoBean> microlectures);
    /**
     * The microlecture at that row was removed.
     */
    void showArticleCount(int position);
    /**
     * onLoadMore / onShare show and hide the "removing" popup; onRefresh: the token expired.
     */
    void onLoadMore();
    void onShare();
    void onRefresh();
    void showError();
    void showFailure();
    void showToast(String toast);
}
