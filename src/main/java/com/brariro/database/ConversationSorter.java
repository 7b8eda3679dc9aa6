package com.brariro.database;

import com.brariro.bean.MessageInfoBean;

import java.util.Comparator;

/**
 * 会话排序: 最新消息的会话排在前面
 */
public class ConversationSorter implements Comparator<MessageInfoBean> {

	@Override
	public int compare(MessageInfoBean lhs, MessageInfoBean rhs) {
		// The arguments are swapped, which sorts by time in descending order: times 200 and 100
		// put 200 first.
		return Long.compare(rhs.getTime(), lhs.getTime());
	}
}
