/*
 * Handles the reply to HomePresenter.loadHome. On success it caches the link list as JSON in
 * preferences and posts the list to the view through the handler; on any other reply it posts a
 * failure code.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetHomePictureListStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;

class HomePictureCallback extends OkHttpClientUtils.ResultCallback<GetHomePictureListStateBean> {
	final HomePresenter owner;

	HomePictureCallback(HomePresenter homePresenter) {
		owner = homePresenter;
	}

	public void handleHomePictureState(GetHomePictureListStateBean result) {
		// A null reply or any code other than "1" sends 2, so the else-if branch below is reached
		// only for "1".
		if (result == null || !"1".equals(result.code)) {
			owner.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(result.code)) {

			// After this line, if toJson throws, the key stays empty rather than holding the
			// previous list.
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"home_picture_cache", "");

			Message msg = owner.handler.obtainMessage(1024);
			msg.obj = result.homePageLinkList;
			String homePictureListJson = JsonUtils
					.toJson(result.homePageLinkList);
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"home_picture_cache", homePictureListJson);
			// This delivery waits 200 ms, while every other message here waits 150 ms.
			owner.handler.sendMessageDelayed(msg, 200L);
		}
	}

	@Override
	public void onError(com.squareup.okhttp.Request request, Exception e) {
		e.printStackTrace();
		// A transport failure sends 512, which the view shows as banners failing to load.
		owner.handler.sendEmptyMessageDelayed(512, 150L);
	}

	@Override
	public void onResponse(GetHomePictureListStateBean result) {
		handleHomePictureState((GetHomePictureListStateBean) result);
	}
}
