/*
 * Handler for SystemMessageDetialActivity whose only handled message, code 0, turns off the
 * refresh layout's refreshing state; any other code is ignored.
 */
package com.brariro.activity;

import android.os.Handler;

class SystemMessageHandler extends Handler {
	// 依赖的activity
	final SystemMessageDetialActivity activity;



	SystemMessageHandler(SystemMessageDetialActivity systemMessageDetialActivity) {
		activity = systemMessageDetialActivity;
	}



	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
			case 0:
				// 结束下拉刷新
				activity.refreshLayout.setRefreshing(false);
				break;
		}
	};
}
