/*
 * Orders contacts by their sort letter with plain string comparison, except that "#" goes after
 * every other letter and two "#" entries compare equal.
 */
package com.brariro.helper;

import com.brariro.bean.ContactsInfoBean;

import java.util.Comparator;

/**
 * 联系人按拼音首字母排序, "#"排在最后
 */
public class SortLetterComparator implements Comparator<ContactsInfoBean> {

	@Override
	public int compare(ContactsInfoBean lhs, ContactsInfoBean rhs) {
		boolean lhsOther = "#".equals(lhs.getSortLetter());
		boolean rhsOther = "#".equals(rhs.getSortLetter());
		if (lhsOther || rhsOther) {
			return lhsOther == rhsOther ? 0 : (lhsOther ? 1 : -1);
		}
		return lhs.getSortLetter().compareTo(rhs.getSortLetter());
	}
}
