/*
 * Turns the message codes from the microlecture callbacks into view calls on the thread whose
 * Looper it was created on. view.onShare() runs first for every message, before the switch. Codes
 * 8 and 64 read arg1 and obj, and 4 and 32 read obj.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

class MicrolectureHandler2 extends Handler{
	final MicrolecturePresenter2 presenter;
	MicrolectureHandler2(MicrolecturePresenter2 presenter){
		this.presenter=presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		this.presenter.view.onShare();
		switch (msg.what) {
		case 1:
			this.presenter.view.showError();
			break;
		case 2:
			this.presenter.view.showFailure();
			break;
		case 64:
			// The cast must match what the callback put in obj: 64 carries the detail bean, 4 the
			// list and 32 a String.
			MicrolectureInfoBean bean=(MicrolectureInfoBean)msg.obj;
			this.presenter.view.showMicrolecture(bean);
			break;
		case 8:
			int count=msg.arg1;
			this.presenter.view.showArticleCount(count);
			break;
		case 4:
			@SuppressWarnings("unchecked")
			ArrayList list=(ArrayList)msg.obj;
			this.presenter.view.showArticleMicrolectures(list);
			break;
		case 16:
			this.presenter.view.onRefresh();
			break;
		case 32:
			String msgText = (String) msg.obj;
			this.presenter.view.showToast(msgText);
			break;
		default:
			throw new ThreadDeath();
		}
	}
}
