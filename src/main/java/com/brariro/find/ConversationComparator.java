/*
 * Orders pairs of last-message time and conversation for Collections.sort, with larger times
 * placed before smaller ones.
 */
package com.brariro.find;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationComparator implements Comparator {
	final MessageListFragment owner;

	ConversationComparator(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object _lhs, Object _rhs) {
		return compareTime((Pair<Long, EMConversation>) _lhs,
				(Pair<Long, EMConversation>) _rhs);
	}

	// Newest conversation first
	public int compareTime(Pair<Long, EMConversation> lhs,
			Pair<Long, EMConversation> rhs) {
		// Compares unboxed values, so equal times give 0. For example, with lhs 200 and rhs 100
		// the result is -1, which puts the pair with time 200 first.
		return lhs.first.longValue() == rhs.first.longValue() ? 0
				: rhs.first.longValue() > lhs.first.longValue() ? 1 : -1;
	}
}
