// Stand-in for the EaseMob SDK: call state listener (DISCONNNECTED is spelt as in the SDK).
package com.easemob.chat;

public interface EMCallStateChangeListener {
	enum CallState { CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED }

	enum CallError { REJECTED, ERROR_TRANSPORT, ERROR_INAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE }

	void onCallStateChanged(CallState state, CallError error);
}
