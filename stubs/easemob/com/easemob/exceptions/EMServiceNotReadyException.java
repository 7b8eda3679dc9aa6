// Stand-in for the EaseMob SDK: thrown when nobody is logged in to the chat service.
package com.easemob.exceptions;

public class EMServiceNotReadyException extends EaseMobException {
	public EMServiceNotReadyException(String message) {
		super(message);
	}
}
