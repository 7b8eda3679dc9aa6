// Stand-in for the EaseMob SDK: in-process chat service (log-in, conversations, send/receive, events, calls).
package com.easemob.chat;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;
import com.easemob.exceptions.EMNoActiveCallException;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {
	/** What one chat user has on this device. */
	static class Account {
		final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
		final Set<String> blacklist = new LinkedHashSet<String>();
		String nick;
	}

	private static final int CALL_NONE = 0, CALL_OUTGOING = 1, CALL_RINGING = 2, CALL_ACCEPTED = 3;
	private static EMChatManager instance = new EMChatManager();

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private volatile String currentUser;
	private volatile boolean connected = true;
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMCallStateChangeListener> callListeners = new ArrayList<EMCallStateChangeListener>();
	private int callState = CALL_NONE;

	public static EMChatManager getInstance() {
		return instance;
	}

	static void reset() {
		instance = new EMChatManager();
	}

	/** The logged-in user's account, or an empty one nobody keeps when nobody is logged in. */
	synchronized Account account() {
		return currentUser == null ? new Account() : accounts.get(currentUser);
	}

	/** Logs in (any password); a user who was not logged in has only each conversation's last message in memory. */
	public synchronized void login(String user, String password, EMCallBack callback) {
		if (!user.equals(currentUser)) {
			currentUser = user;
			if (!accounts.containsKey(user))
				accounts.put(user, new Account());
			for (EMConversation conversation : account().conversations.values())
				conversation.keepInMemory(1);
		}
		if (callback != null)
			callback.onSuccess();
	}

	public void logout(EMCallBack callback) {
		currentUser = null;
		if (callback != null)
			callback.onSuccess();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public boolean isConnected() {
		return currentUser != null && connected;
	}

	/** The device's link to the chat server (up unless a test drops it); messages sent without it fail. */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean updateCurrentUserNick(String nick) {
		if (currentUser == null)
			return false;
		account().nick = nick;
		return true;
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return account().conversations;
	}

	/** The conversation with user, created empty when there is none. */
	public EMConversation getConversation(String user) {
		Hashtable<String, EMConversation> conversations = account().conversations;
		synchronized (conversations) {
			EMConversation conversation = conversations.get(user);
			if (conversation == null) {
				conversation = new EMConversation(user);
				conversations.put(user, conversation);
			}
			return conversation;
		}
	}

	public boolean deleteConversation(String user) {
		account().conversations.remove(user);
		return true;
	}

	/**
	 * Stores the message in its peer's conversation and reports it sent (status SUCCESS) on the calling thread;
	 * without a connection it stays there failed (FAIL) until sent again.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		if (currentUser == null) {
			fail(message, callback, "not logged in");
			return;
		}
		message.setFrom(currentUser);
		message.setStatus(EMMessage.Status.INPROGRESS, 0);
		getConversation(message.getTo()).addMessage(message, false);
		if (!connected) {
			fail(message, callback, "not connected");
			return;
		}
		message.setStatus(EMMessage.Status.SUCCESS, 0);
		if (message.statusCallback != null)
			message.statusCallback.onSuccess();
		if (callback != null)
			callback.onSuccess();
	}

	private static void fail(EMMessage message, EMCallBack callback, String why) {
		message.setStatus(EMMessage.Status.FAIL, -1);
		if (message.statusCallback != null)
			message.statusCallback.onError(-1, why);
		if (callback != null)
			callback.onError(-1, why);
	}

	/** Stores a message without sending it (replacing one with the same id); unread counts a received one as unread. */
	public void saveMessage(EMMessage message, boolean unread) {
		getConversation(message.peer()).addMessage(message, unread && message.direct == EMMessage.Direct.RECEIVE);
	}

	/**
	 * Delivers an incoming message (a test's or the app's own): stored in the sender's conversation as unread,
	 * then EventNewMessage goes to the listeners, on the calling thread. False when nobody is logged in or the
	 * sender is blacklisted.
	 */
	public boolean deliverMessage(EMMessage message) {
		if (currentUser == null || account().blacklist.contains(message.getFrom()))
			return false;
		message.direct = EMMessage.Direct.RECEIVE;
		message.setReceipt(currentUser);
		message.setStatus(EMMessage.Status.SUCCESS, 0);
		saveMessage(message, true);
		notify(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
		return true;
	}

	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		for (EMMessage m : getConversation(from).getAllMessages()) {
			if (m.getMsgId().equals(msgId))
				m.isAcked = true;
		}
	}

	public void setMessageListened(EMMessage message) {
		message.listened = true;
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	private void notify(EMNotifierEvent event) {
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (this) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : eventListeners.entrySet()) {
				if (e.getValue().contains(event.getEvent()))
					targets.add(e.getKey());
			}
		}
		for (EMEventListener listener : targets)
			listener.onEvent(event);
	}

	// Calls: no media; states go CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED on the calling thread.

	public synchronized void addCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.add(listener);
	}

	public synchronized void removeCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.remove(listener);
	}

	private void callState(CallState state, CallError error) {
		List<EMCallStateChangeListener> targets;
		synchronized (this) {
			targets = new ArrayList<EMCallStateChangeListener>(callListeners);
		}
		for (EMCallStateChangeListener listener : targets)
			listener.onCallStateChanged(state, error);
	}

	public void makeVoiceCall(String to) throws EMServiceNotReadyException {
		makeCall();
	}

	public void makeVideoCall(String to) throws EMServiceNotReadyException {
		makeCall();
	}

	private void makeCall() throws EMServiceNotReadyException {
		if (currentUser == null)
			throw new EMServiceNotReadyException("not logged in");
		callState = CALL_OUTGOING;
		callState(CallState.CONNECTING, null);
		callState(CallState.CONNECTED, null);
	}

	/** The action of the incoming-call broadcast (extras "from", "type" = "voice"/"video", "to"). */
	public String getIncomingCallBroadcastAction() {
		return "com.easemob.chat.call.INCOMING";
	}

	/** An incoming call from a peer (a test's or the app's own): rings and sends the incoming-call broadcast. */
	public void deliverIncomingCall(String from, String type) {
		callState = CALL_RINGING;
		android.content.Context context = EMChat.getInstance().context;
		context.sendBroadcast(new Intent(getIncomingCallBroadcastAction()).setPackage(context.getPackageName())
				.putExtra("from", from).putExtra("type", type).putExtra("to", currentUser));
	}

	public void answerCall() throws EMNoActiveCallException {
		if (callState != CALL_RINGING)
			throw new EMNoActiveCallException("no incoming call");
		callState = CALL_ACCEPTED;
		callState(CallState.CONNECTING, null);
		callState(CallState.CONNECTED, null);
		callState(CallState.ACCEPTED, null);
	}

	public void rejectCall() throws EMNoActiveCallException {
		if (callState != CALL_RINGING)
			throw new EMNoActiveCallException("no incoming call");
		hangUp(null);
	}

	public void endCall() {
		if (callState != CALL_NONE)
			hangUp(null);
	}

	/** The peer answers the outgoing call. */
	public void peerAnswerCall() {
		if (callState == CALL_OUTGOING) {
			callState = CALL_ACCEPTED;
			callState(CallState.ACCEPTED, null);
		}
	}

	/** The peer ends, rejects (REJECTED) or fails (ERROR_BUSY…) the call; null for a plain hang-up. */
	public void peerEndCall(CallError error) {
		if (callState != CALL_NONE)
			hangUp(error);
	}

	private void hangUp(CallError error) {
		callState = CALL_NONE;
		callState(CallState.DISCONNNECTED, error);
	}
}
