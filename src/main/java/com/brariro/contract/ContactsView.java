package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.ContactsInfoBean;
import com.brariro.bean.MessageUserInfoBean;

import java.util.ArrayList;

public interface ContactsView extends BaseView<ContactsPresenter> {

    /**
     * removeContact takes a list position, not the contact id the presenter's delete uses.
     */
    void removeContact(int position);
    void showContactDetail(MessageUserInfoBean contact);
    void showContacts(ArrayList<ContactsInfoBean> contacts);

    void showEmpty();
    void showLoadFailed();
    void showDeleteSuccess();
    void showDeleteFailed();
    void showRemarkSuccess();
}
