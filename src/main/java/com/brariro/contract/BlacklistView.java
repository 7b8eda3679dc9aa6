package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.BlacklistInfoBean;

import java.util.ArrayList;

public interface BlacklistView extends BaseView<BlacklistPresenter> {

    void showBlacklist(ArrayList<BlacklistInfoBean> blacklist);
    /**
     * Removes the unblocked row at that position.
     */
    void showBlacklistCount(int pos);
    void showNetworkError();
    void onServerBusy();
    /**
     * onRefresh: the token expired (login popup); onLoadMore / onClear show and hide the
     * "removing" popup.
     */
    void onRefresh();
    void onLoadMore();
    void onClear();
    void onMessage(String msg);
}
