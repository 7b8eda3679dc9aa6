package com.brariro.chat;

/** Receives a finished voice recording. */
public interface ChatMessageListener {
	void sendVoice(String filePath, int seconds);
}
