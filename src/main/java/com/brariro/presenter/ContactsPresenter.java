/*
 * Sends three form POSTs for the contacts screen and turns each reply into calls on the view. The
 * customer-service user and the contact list follow one pattern. A reply with code "1" and a
 * non-null payload is stored as JSON in the preferences and then shown. A network error, an empty
 * reply or any other code falls back to onDelete or onSearch. Removing a contact calls onRefresh
 * before sending, then onSelect on every outcome before reporting the result.
 */
package com.brariro.presenter;

import com.brariro.contract.ContactsView;
import com.brariro.net.GetContactsListStateBean;
import com.brariro.net.GetMessageUserInfoStateBean;
import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts screen: the customer-service contact, the contact list (both cached for when
 * loading fails) and removing a contact. Replies already arrive on the main thread.
 */
public class ContactsPresenter implements com.brariro.contract.ContactsPresenter {

	ContactsView view;

	public ContactsPresenter(ContactsView view) {
		// A null view throws NullPointerException here, before the view is told about this
		// presenter.
		this.view = PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void loadContacts(String userId) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId));
		// The user is cached under contacts_custom_server_cache only after the code and user
		// checks pass, so a failed load leaves the last good copy in place.
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/chat/getUserDetailById.do", params,
				new ResultCallback<GetMessageUserInfoStateBean>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						view.onDelete();
					}

					@Override
					public void onResponse(GetMessageUserInfoStateBean bean) {
						if (bean != null && "1".equals(bean.code) && bean.user != null) {
							ConfigPrefs.putString2(AndroidUtils.getAppContext(), "contacts_custom_server_cache", JsonUtils.toJson(bean.user));
							view.showUserDetail(bean.user);
						} else {
							view.onDelete();
						}
					}
				});
	}

	@Override
	public void searchContacts(String userId, String token) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/contacts/getContactsList.do", params,
				new ResultCallback<GetContactsListStateBean>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						view.onSearch();
					}

					@Override
					public void onResponse(GetContactsListStateBean bean) {
						// All three conditions must hold; for example, code "0" that still carries
						// a list goes to onSearch and leaves contacts_cache unchanged.
						if (bean != null && "1".equals(bean.code) && bean.contactsList != null) {
							ConfigPrefs.putString2(AndroidUtils.getAppContext(), "contacts_cache", JsonUtils.toJson(bean.contactsList));
							view.showContacts(bean.contactsList);
						} else {
							view.onSearch();
						}
					}
				});
	}

	@Override
	public void onContactDeleted(final int position, String userId, String friendId, String token) {
		// Called before the request is queued, so it always comes before the onSelect call that
		// either callback makes.
		view.onRefresh();
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("friendId", friendId));
		params.add(new RequestParam("userIdStr", userId));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/contacts/delete.do", params,
				new ResultCallback<GetOperationStateBean>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						view.onSelect();
						view.showNetworkError();
					}

					@Override
					public void onResponse(GetOperationStateBean bean) {
						view.onSelect();
						// Null means the reply body was blank or could not be parsed into the
						// bean. Code "1" reports back the list position passed in, "-5" goes to
						// onLoadMore, and any other code shows the server's msg text.
						if (bean == null) {
							view.showBusyError();
						} else if ("1".equals(bean.code)) {
							view.showContactCount(position);
						} else if ("-5".equals(bean.code)) {
							view.onLoadMore();
						} else {
							view.showMessage(bean.msg);
						}
					}
				});
	}
}
