/*
 * Handles the reply to HomePresenter.loadListByGender using the mapped sex value, "1" or "0". That
 * one field decides both which preference key caches the list and which failure code an error
 * sends. A value other than "1" or "0" skips caching and error reporting, but a successful list is
 * still posted.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetTeacherListStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;

class TeacherSexCallback extends OkHttpClientUtils.ResultCallback<GetTeacherListStateBean> {
	/**
	 * Holds the mapped "1" or "0" value, not the string the view passed in.
	 */
	private final String sex;

	final HomePresenter owner;

	TeacherSexCallback(HomePresenter homePresenter, String sex) {
		owner = homePresenter;
		this.sex = sex;
	}

	public void handleTeacherListState(GetTeacherListStateBean result) {
		if (result == null) {
			owner.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(result.code)) {

			// "1" clears the boy cache and "0" clears the girl cache, before serializing so that a
			// failure leaves the key empty.
			if("1".equals(sex)){
				ConfigPrefs.putString2(AndroidUtils.getAppContext(),
						"find_he_boy_cache", "");
			}else if("0".equals(sex)){
				ConfigPrefs.putString2(AndroidUtils.getAppContext(),
						"find_he_girl_cache", "");
			}

			// Both sexes post the same code 64, so the message alone does not tell the view which
			// list arrived.
			Message msg = owner.handler.obtainMessage(64);
			msg.obj = result.userList;
			String teacherListJson = JsonUtils.toJson(result.userList);
			if("1".equals(sex)){
				ConfigPrefs.putString2(AndroidUtils.getAppContext(),
						"find_he_boy_cache", teacherListJson);
			}else if("0".equals(sex)){
				ConfigPrefs.putString2(AndroidUtils.getAppContext(),
						"find_he_girl_cache", teacherListJson);
			}

			owner.handler.sendMessageDelayed(msg, 150L);
		} else if ("-1".equals(result.code)) {
			owner.handler.sendEmptyMessage(8);
		}

	}

	@Override
	public void onError(com.squareup.okhttp.Request request, Exception e) {
		e.printStackTrace();
		// The error code follows the sex value: "1" sends 16 and "0" sends 32. Any other value
		// sends nothing.
		if ("1".equals(sex)) {
			owner.handler.sendEmptyMessageDelayed(16, 150L);
		} else if ("0".equals(sex)) {
			owner.handler.sendEmptyMessageDelayed(32, 150L);
		}
	}

	@Override
	public void onResponse(GetTeacherListStateBean result) {
		handleTeacherListState((GetTeacherListStateBean) result);
	}
}
