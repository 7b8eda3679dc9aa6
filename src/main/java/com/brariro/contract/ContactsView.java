package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.ContactsInfoBean;
import com.brariro.bean.MessageUserInfoBean;

import java.util.ArrayList;

public interface ContactsView extends BaseView<ContactsPresenter> {

    void showUserDetail(MessageUserInfoBean user);
    void showContacts(ArrayList<ContactsInfoBean> contacts);
    /**
     * Loading failed: onDelete shows the cached customer-service contact, onSearch the cached
     * contacts.
     */
    void onDelete();
    void onSearch();
    /**
     * The contact at that row was removed.
     */
    void showContactCount(int position);
    /**
     * onRefresh / onSelect show and hide the removing popup; onLoadMore: the token expired.
     */
    void onRefresh();
    void onSelect();
    void onLoadMore();
    void showNetworkError();
    void showBusyError();
    void showMessage(String message);
}
