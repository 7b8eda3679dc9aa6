// Stand-in for the EaseMob SDK: start-up of the in-process chat service.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	Context context;

	public static EMChat getInstance() {
		return instance;
	}

	/** Starts the service with an empty store: nothing outlives the process. */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		EMChatManager.reset();
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
