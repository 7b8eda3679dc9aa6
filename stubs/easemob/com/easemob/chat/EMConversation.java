// Stand-in for the EaseMob SDK: the messages with one peer; older ones beyond those in memory load on demand.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType { Chat, GroupChat }

	private final String userName;
	/** Every message of the conversation, oldest first (the "database"). */
	private final List<EMMessage> stored = new ArrayList<EMMessage>();
	/** The newest messages, those loaded into memory, oldest first. */
	private final List<EMMessage> loaded = new ArrayList<EMMessage>();
	private int unreadCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	/** Adds a message or, when one with its id is there, replaces it. */
	synchronized void addMessage(EMMessage message, boolean unread) {
		EMMessage old = find(stored, message.getMsgId());
		if (old == null) {
			stored.add(message);
			loaded.add(message);
		} else {
			stored.set(stored.indexOf(old), message);
			if (loaded.contains(old))
				loaded.set(loaded.indexOf(old), message);
		}
		if (unread)
			unreadCount++;
	}

	/** Keeps only the newest count messages in memory, as a fresh log-in loads them. */
	synchronized void keepInMemory(int count) {
		loaded.clear();
		loaded.addAll(stored.subList(Math.max(0, stored.size() - count), stored.size()));
	}

	private static EMMessage find(List<EMMessage> list, String msgId) {
		for (EMMessage m : list) {
			if (m.getMsgId().equals(msgId))
				return m;
		}
		return null;
	}

	public synchronized void markAllMessagesAsRead() {
		unreadCount = 0;
	}

	public List<EMMessage> getAllMessages() {
		return loaded;
	}

	public synchronized int getAllMsgCount() {
		return stored.size();
	}

	/** Loads up to count messages older than startMsgId (or than all loaded ones when null) and returns them. */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int count) {
		EMMessage start = startMsgId == null ? null : find(stored, startMsgId);
		int end = start == null ? stored.size() - loaded.size() : stored.indexOf(start);
		List<EMMessage> older = new ArrayList<EMMessage>(stored.subList(Math.max(0, end - count), end));
		loaded.addAll(0, older);
		return older;
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int count) {
		return loadMoreMsgFromDB(startMsgId, count);
	}

	public synchronized void removeMessage(String msgId) {
		EMMessage m = find(stored, msgId);
		stored.remove(m);
		loaded.remove(m);
	}

	public String getUserName() {
		return userName;
	}

	public synchronized int getUnreadMsgCount() {
		return unreadCount;
	}

	public synchronized int getMsgCount() {
		return loaded.size();
	}

	public synchronized EMMessage getLastMessage() {
		return stored.isEmpty() ? null : stored.get(stored.size() - 1);
	}

	public EMConversationType getType() {
		return EMConversationType.Chat;
	}
}
