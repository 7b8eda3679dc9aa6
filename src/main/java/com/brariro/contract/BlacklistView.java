package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.BlacklistInfoBean;

import java.util.ArrayList;

public interface BlacklistView extends BaseView<BlacklistPresenter> {

    void showBlacklist(ArrayList<BlacklistInfoBean> blacklist);
    /**
     * The count arrives separately from the list passed to showBlacklist.
     */
    void showBlacklistCount(int count);

    void showEmpty();
    void showLoadFailed();
    void showNoMoreData();
}
