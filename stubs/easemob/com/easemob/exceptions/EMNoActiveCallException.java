// Stand-in for the EaseMob SDK: thrown when there is no incoming call to answer or reject.
package com.easemob.exceptions;

public class EMNoActiveCallException extends EaseMobException {
	public EMNoActiveCallException(String message) {
		super(message);
	}
}
