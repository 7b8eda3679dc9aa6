/*
 * Maps the rename request outcome to handler messages, each delayed 150 ms: a null reply sends 8,
 * code "1" sends 2, any other code sends 4, and a network error sends 1.
 */
package com.brariro.activity;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class RenameResultCallback extends ResultCallback<GetUpdateStateBean> {
	
	final RenameActivity activity;
	RenameResultCallback(RenameActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void handleUpdateState(GetUpdateStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(8, 150L);
		} else {
			LogUtils.log("重新命名---code=" + bean.code);
			if ("1".equals(bean.code)) {
				activity.handler.sendEmptyMessageDelayed(2, 150L);
			} else {
				activity.handler.sendEmptyMessageDelayed(4, 150L);
			}
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		// The rename handler treats 1 and 4 alike, so a network failure and a rejected rename show
		// the same toast.
		activity.handler.sendEmptyMessageDelayed(1, 150L);
	}
	
	@Override
	public void onResponse(GetUpdateStateBean response) {
		GetUpdateStateBean bean = response;
		handleUpdateState(bean);
	}
}
