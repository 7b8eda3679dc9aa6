/*
 * Handles the reply to HomePresenter.loadListByLocation. A successful list is cached as JSON under
 * find_he_level_cache and posted as code 4, while "-1" posts 8 at once.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetTeacherListStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;

class TeacherLevelCallback extends OkHttpClientUtils.ResultCallback<GetTeacherListStateBean> {
	final HomePresenter owner;

	TeacherLevelCallback(HomePresenter homePresenter) {
		owner = homePresenter;
	}

	public void handleTeacherListState(GetTeacherListStateBean result) {
		if (result == null) {
			// A null reply posts 2, which HomeHandler treats only as hiding the status.
			owner.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(result.code)) {
			// Cleared before writing, so a failed serialization leaves this key empty.
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"find_he_level_cache", "");

			Message msg = owner.handler.obtainMessage(4);
			msg.obj = result.userList;
			String teacherListJson = JsonUtils.toJson(result.userList);
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"find_he_level_cache", teacherListJson);

			owner.handler.sendMessageDelayed(msg, 150L);
		} else if ("-1".equals(result.code)) {
			// Any code other than "1" or "-1" posts nothing.
			owner.handler.sendEmptyMessage(8);
		}

	}

	@Override
	public void onError(com.squareup.okhttp.Request request, Exception e) {
		e.printStackTrace();
		// A transport failure sends 1, which the view shows as new users failing to load.
		owner.handler.sendEmptyMessageDelayed(1, 150L);
	}

	@Override
	public void onResponse(GetTeacherListStateBean result) {
		handleTeacherListState((GetTeacherListStateBean) result);
	}
}
