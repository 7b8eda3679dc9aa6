/*
 * Receives an entered password, or a cancel, from a password panel.
 */
package com.brariro.adapter2;

public interface PasswordInputListener {
	public void onPasswordInput(String password);
	public void onCancel();
}
