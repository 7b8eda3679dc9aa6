/*
 * Handles the teacher-list reply for one sex value and caches the list. On code "1" it writes the
 * list as JSON under a boy key or a girl key, chosen by sex "1" or "0", then sends message 8
 * carrying the list. A null bean sends 4, code "-1" sends 16, and a failed request sends 1 or 2
 * depending on sex. All messages reach the presenter's handler after 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetTeacherListStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class FindPartnerCallback extends ResultCallback<GetTeacherListStateBean>{
	/**
	 * Only "1" or "0" selects a cache key and an error code. Any other value skips the cache
	 * writes, and onError then sends nothing.
	 */
	private final String sex;
	final PartnerPresenter presenter;

	FindPartnerCallback(PartnerPresenter presenter,String sex) {
		this.presenter=presenter;
		this.sex=sex;
	}

	@Override
	public void onResponse(GetTeacherListStateBean response) {
		GetTeacherListStateBean bean=(GetTeacherListStateBean)response;
		handleTeacherList(bean);
	}

	public void handleTeacherList(GetTeacherListStateBean bean) {
		if(bean==null) {
			this.presenter.handler.sendEmptyMessageDelayed(4, 150L);
		}else if("1".equals(bean.code)) {
			if("1".equals(sex)) {
				// The key is blanked before serializing, so it holds "" until the JSON write below
				// replaces it.
				ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_partner_boy_cache", "");
			}else if("0".equals(sex)) {
				ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_partner_girl_cache", "");
			}
			Message msg = this.presenter.handler.obtainMessage();
			msg.what=8;
			msg.obj=bean.userList;
			String json = JsonUtils.toJson(bean.userList);
			if("1".equals(sex)) {
				ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_partner_boy_cache", json);
			}else if("0".equals(sex)) {
				ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_partner_girl_cache", json);
			}
			this.presenter.handler.sendMessageDelayed(msg,150L);
		}else if("-1".equals(bean.code)) {
			this.presenter.handler.sendEmptyMessageDelayed(16, 150L);
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		if("1".equals(sex)) {
			this.presenter.handler.sendEmptyMessageDelayed(1, 150L);
		}else if("0".equals(sex)) {
			this.presenter.handler.sendEmptyMessageDelayed(2, 150L);
		}
	}

}
