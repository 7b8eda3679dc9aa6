/*
 * Contact list adapter that groups contacts by sort letter. getView shows the letter label only on
 * the first contact of each group, which it finds by scanning the list, then binds the contact and
 * gives the holder the whole list with the position.
 */
package com.brariro.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.brariro.adapter3.ContactHolder;
import com.brariro.base.BaseHolder;
import com.brariro.bean.ContactsInfoBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 通讯录adapter
 */
public class ContactsAdapter extends AbstractDataAdapter<ContactsInfoBean> {

	public ContactsAdapter(ArrayList<ContactsInfoBean> items) {
		super(items);
	}

	/**
	 * 获取首字母的int
	 * 
	 * @param position
	 * @return
	 */
	public int getSortLetterAt(int position) {
		// Returns the first character of the sort letter as its char code, for example 'B' gives
		// 66; unlike getPositionForLetter, it does not upper-case the letter.
		return items.get(position).getSortLetter().charAt(0);
	}

	/**
	 * 获取首字母大写int与给定值相同的第一个Item的位置, 没有则返回-1
	 * 
	 * @param sortCharInt
	 * @return
	 */
	public int getPositionForLetter(int sortCharInt) {
		// A linear scan from the top, so the first match wins and each call costs up to getCount()
		// checks; getView runs it for every bound row.
		for (int i = 0; i < getCount(); i++) {
			int sortLetter = items.get(i).getSortLetter()
					.toUpperCase(Locale.US).charAt(0);
			if (sortLetter == sortCharInt) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		BaseHolder holder = null;
		if (view == null) {
			holder = createHolder(position);
			view = holder.rootView;
		} else {
			holder = (BaseHolder) view.getTag();
		}
		
		ContactsInfoBean contactsModel = items.get(position);
		// 只有该字母分组的第一项显示标签
		if (position == getPositionForLetter(getSortLetterAt(position))) {
			contactsModel.setHideLetter(false);
		} else {
			contactsModel.setHideLetter(true);
		}
		
		holder.bindData(contactsModel);
		// The holder receives the whole item list along with the position, not a listener object.
		holder.setListeners(this.items, position);

		return view;
	}

	@Override
	protected BaseHolder<ContactsInfoBean> createHolder(int index) {
		return new ContactHolder();
	}
}
