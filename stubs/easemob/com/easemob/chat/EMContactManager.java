// Stand-in for the EaseMob SDK: the current user's blacklist (messages from a blacklisted user are dropped).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	/**
	 * Ignores both and changes only the local list, unlike EaseMob, which updates the server's
	 * blacklist.
	 */
	public void addUserToBlackList(String user, boolean both) throws EaseMobException {
		loggedInAccount().blacklist.add(user);
	}

	public void deleteUserFromBlackList(String user) throws EaseMobException {
		loggedInAccount().blacklist.remove(user);
	}

	private static EMChatManager.Account loggedInAccount() throws EaseMobException {
		if (!EMChat.getInstance().isLoggedIn())
			throw new EaseMobException("not logged in");
		return EMChatManager.getInstance().account();
	}

	public List<String> getBlackListUsernames() {
		return new ArrayList<String>(EMChatManager.getInstance().account().blacklist);
	}
}
