package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.CommunityArticleInfoBean;

import java.util.ArrayList;

public interface CommunityView extends BaseView<CommunityPresenter> {

    void showArticles(ArrayList<CommunityArticleInfoBean> result);
    /**
     * The articles of one sub type.
     */
    void appendArticles(ArrayList<CommunityArticleInfoBean> result);
    /**
     * Loading one sub type failed: shows its cache. onRefresh3 shows the cache of all articles.
     */
    void showError(String type);
    void onRefresh3();
    void showNetworkError();
    void showServerBusy();
    void showMessage(String message);
}
