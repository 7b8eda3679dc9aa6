package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.CommunityArticleInfoBean;

import java.util.ArrayList;

public interface CommunityView extends BaseView<CommunityPresenter> {

    void showArticles(ArrayList<CommunityArticleInfoBean> articles);
    /**
     * showError takes a message String, while showEmpty signals the no-data case without one.
     */
    void showError(String message);
    void appendArticles(ArrayList<CommunityArticleInfoBean> articles);
    void showEmpty();
}
