package com.brariro.net;

import com.brariro.bean.ContactsInfoBean;

import java.util.ArrayList;

/** Reply of the contacts list (written with ContactsPresenter; no bean named it before). */
public class GetContactsListStateBean {

	public String code;
	public ArrayList<ContactsInfoBean> contactsList;
}
