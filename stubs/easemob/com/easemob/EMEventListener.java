// Stand-in for the EaseMob SDK: receives chat events.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
