// Stand-in for the EaseMob SDK: a chat contact.
package com.easemob.chat;

public class EMContact {
	protected String username;
	protected String nick;

	public String getUsername() {
		return username;
	}
}
