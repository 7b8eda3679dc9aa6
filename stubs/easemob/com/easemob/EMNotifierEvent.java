// Stand-in for the EaseMob SDK: one chat event (getData() is the EMMessage for message events).
package com.easemob;

public class EMNotifierEvent {
	public enum Event { EventNewMessage, EventOfflineMessage, EventDeliveryAck, EventReadAck, EventConversationListChanged }

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
