/*
 * Handles the server reply that confirms the new phone binding in step three. On code "1" it opens
 * the success screen with the phone number, copies the number into the locally stored user record
 * and finishes the activity. Code "-5" is passed to the activity's onPhoneExists. A null bean
 * shows a centred busy toast, and any other code shows a plain toast.
 */
package com.brariro.activity;

import com.brariro.bean.UserInfoBean;
import com.brariro.database.UserInfoDao;
import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.apache.http.message.BasicNameValuePair;

class PhoneCheckCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

	ChangeBindTelStepThreeActivity activity;

	PhoneCheckCallback(ChangeBindTelStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetOperationStateBean obj) {
		GetOperationStateBean getRegisterVerifyStateBean = obj;
		handlePhoneCheckResult(getRegisterVerifyStateBean);
	}
	
	public void handlePhoneCheckResult(GetOperationStateBean getRegisterVerifyStateBean) {
		if (getRegisterVerifyStateBean == null) {
			ToastUtils.showToastCentered(activity, "系统繁忙,请稍后再试");
		} else if ("1".equals(getRegisterVerifyStateBean.code)) {
			// 进入下一界面
			BasicNameValuePair phonePair = new BasicNameValuePair("phone", activity.phoneNumber);
			IntentUtils.startActivityWithParams(activity, ChangBindTelSuccessActivity.class,
					phonePair);
			// 更新本地保存的手机号
			UserInfoBean user = UserInfoDao.getInstance().queryUserInfo(String.valueOf(
					ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr")));
			// If no record is stored under the current user id, only the local update is skipped;
			// the success screen still opens and the activity still finishes.
			if (user != null) {
				user.phone = activity.phoneNumber;
				// The record is saved under its own id, serialised back to JSON.
				UserInfoDao.getInstance().saveUserInfo(String.valueOf(user.id), JsonUtils.toJson(user));
			}
			activity.finish();
		} else if ("-5".equals(getRegisterVerifyStateBean.code)) {
			activity.onPhoneExists();
		} else {
			ToastUtils.showToast(activity, "手机号已存在");
		}
	}

}
