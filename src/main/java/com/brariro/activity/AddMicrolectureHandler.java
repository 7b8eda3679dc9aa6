/*
 * Turns messages into list reloads on AddMicrolectureActivity: code 1 sets refreshing and restarts
 * at page 1, code 2 moves to the next page, and both then call reloadData; other codes do nothing.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 添加微课到课时页面处理器
 *
 */

class AddMicrolectureHandler extends Handler{

	final AddMicrolectureActivity activity;
	
	AddMicrolectureHandler(AddMicrolectureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://下拉刷新
			activity.refreshing = true;
			activity.page = 1;
			//重新加载数据
			activity.reloadData();
			break;
		case 2://上拉获取更多
			activity.page++;
			//加载数据
			activity.reloadData();
			break;
		}
	}
}
