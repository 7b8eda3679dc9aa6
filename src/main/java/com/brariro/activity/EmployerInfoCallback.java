/*
 * Opens StudentHomeActivity with the returned user, once an employer-info response succeeds. A
 * null body or a code other than "1" does nothing. A transport error only prints its stack trace,
 * so the user stays on the contacts screen.
 */
package com.brariro.activity;

import android.os.Bundle;

import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.bean.UserInfoBean;
import com.brariro.net.GetEmployerInfoStateBean;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class EmployerInfoCallback extends ResultCallback<GetEmployerInfoStateBean> {

	final ContactsActivity activity;
	private UserInfoBean user;

	EmployerInfoCallback(ContactsActivity activity) {
		this.activity = activity;
	}

	public void handleEmployerInfo(GetEmployerInfoStateBean response) {
		if (response != null && "1".equals(response.code)) {
			//处理成功
			user = response.user;
			//跳转逻辑
			Bundle bundle = new Bundle();
			// The bean goes in as a Serializable under "user_bundle", and the next screen reads it
			// back by that key.
			bundle.putSerializable("user_bundle", user);
			IntentUtils.startActivity(activity, StudentHomeActivity.class, bundle);
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
	}

	@Override
	public void onResponse(GetEmployerInfoStateBean response) {
		handleEmployerInfo(response);
	}
}
