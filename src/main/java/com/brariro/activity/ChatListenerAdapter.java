/*
 * Relays each sendVoice event from the chat widget to the activity reached through the
 * ChatInputListener host, with the file URI and duration passed unchanged.
 */
package com.brariro.activity;

import com.brariro.chat.ChatMessageListener;

/**
 * 聊天监听器，用于监听点击发送语音事件
 */
class ChatListenerAdapter implements ChatMessageListener{

	final ChatInputListener host;
	
	ChatListenerAdapter(ChatInputListener host) {
		this.host = host;
	}

	@Override
	public void sendVoice(String fileUri, int duration) {
		host.activity.sendVoice(fileUri, duration);
	}
}
