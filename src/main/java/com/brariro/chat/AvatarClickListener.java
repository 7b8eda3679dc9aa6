package com.brariro.chat;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/** A tap on an avatar names the user it shows: the current user for sent messages, the sender otherwise. */
class AvatarClickListener implements View.OnClickListener {

	private final BaseChatMessageView view;

	AvatarClickListener(BaseChatMessageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onContactChanged(view.message.direct == EMMessage.Direct.SEND
					? EMChatManager.getInstance().getCurrentUser() : view.message.getFrom());
		}
	}
}
