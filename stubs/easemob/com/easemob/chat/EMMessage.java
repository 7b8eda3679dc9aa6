// Stand-in for the EaseMob SDK: one chat message with its body, attributes and status.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
	public enum Type { TXT, IMAGE, VOICE, LOCATION }

	public enum Direct { SEND, RECEIVE }

	public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

	public enum ChatType { Chat, GroupChat, ChatRoom }

	public Direct direct;
	public Status status = Status.CREATE;
	public boolean isDelivered;
	public boolean isAcked;
	public int progress;

	private final Type type;
	private MessageBody body;
	private String msgId = UUID.randomUUID().toString();
	private long msgTime = System.currentTimeMillis();
	private String from;
	private String to;
	private ChatType chatType = ChatType.Chat;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	boolean listened;
	private int error;
	EMCallBack statusCallback;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/** An outgoing message from the current user. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage m = new EMMessage(type, Direct.SEND);
		m.from = EMChatManager.getInstance().getCurrentUser();
		return m;
	}

	/** An incoming message to the current user; set its sender with setFrom. */
	public static EMMessage createReceiveMessage(Type type) {
		EMMessage m = new EMMessage(type, Direct.RECEIVE);
		m.to = EMChatManager.getInstance().getCurrentUser();
		return m;
	}

	private static EMMessage createSendMessage(Type type, MessageBody body, String to) {
		EMMessage m = createSendMessage(type);
		m.body = body;
		m.to = to;
		return m;
	}

	public static EMMessage createTxtSendMessage(String text, String to) {
		return createSendMessage(Type.TXT, new TextMessageBody(text), to);
	}

	public static EMMessage createVoiceSendMessage(String filePath, int seconds, String to) {
		return createSendMessage(Type.VOICE, new VoiceMessageBody(new File(filePath), seconds), to);
	}

	/**
	 * sendOriginal is ignored in this stub, which always keeps the file as given, unlike the SDK,
	 * which sends a compressed copy of a large image unless it is true.
	 */
	public static EMMessage createImageSendMessage(String filePath, boolean sendOriginal, String to) {
		return createSendMessage(Type.IMAGE, new ImageMessageBody(new File(filePath)), to);
	}

	public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
		return createSendMessage(Type.LOCATION, new LocationMessageBody(address, latitude, longitude), to);
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public boolean isAcked() {
		return isAcked;
	}

	public boolean isListened() {
		return listened;
	}

	public void setMessageStatusCallback(EMCallBack callback) {
		statusCallback = callback;
	}

	public int getError() {
		return error;
	}

	/** The peer of the conversation this message belongs to. */
	String peer() {
		return direct == Direct.SEND ? to : from;
	}

	void setStatus(Status status, int error) {
		this.status = status;
		this.error = error;
		progress = status == Status.SUCCESS ? 100 : progress;
	}

	@Override
	public String toString() {
		return "EMMessage{" + msgId + " " + type + " " + direct + " " + from + "->" + to + " " + status + "}";
	}
}
