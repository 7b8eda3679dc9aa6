package com.brariro.chat.message;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/** Preview text of a conversation's last message, as the conversation list shows it. */
public class MessageTextBuilder {
	/** The string flags of the custom text messages (value "1"), with their previews. */
	private static final String[][] FLAG_TEXTS = { { "chat_invitation_task", "[任务邀约]" },
			{ "chat_accept_invitation_task", "[接受邀约]" }, { "chat_already_payment_flag", "[已付款]" },
			{ "chat_successful_bid_flag", "[成功接单]" }, { "chat_payment_remind_flag", "[付款提醒]" },
			{ "chat_admire_payment_flag", "[赞赏]" } };

	public static CharSequence getMessageText(EMMessage message, Context context) {
		switch (message.getType()) {
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case LOCATION:
			return "[位置]";
		default:
			break;
		}
		if (message.getBooleanAttribute("chat_video_call", false)) {
			return "[视频通话]";
		}
		if (message.getBooleanAttribute("chat_voice_call", false)) {
			return "[语音通话]";
		}
		if (message.getBooleanAttribute("chat_personal_business_card_flag", false)) {
			return "[名片]";
		}
		for (String[] flagText : FLAG_TEXTS) {
			if ("1".equals(message.getStringAttribute(flagText[0], ""))) {
				return flagText[1];
			}
		}
		return ((TextMessageBody) message.getBody()).getMessage();
	}
}
