/*
 * Issues the home screen's four requests: the link list, users ranked by location, all users, and
 * users by sex. Each request has its own callback, which caches a successful list and posts a code
 * to the shared handler. HomeHandler then turns those codes into view calls on the handler's
 * thread. The constructor requires a non-null view and registers the presenter with it.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.HomeView;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements com.brariro.contract.HomePresenter {
	HomeView view;

	@SuppressLint("HandlerLeak")
	Handler handler = new HomeHandler(this);

	public HomePresenter(HomeView view) {
		this.view = PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void loadHome() {
		// No form fields are built for this request; params is passed as null.
		RequestParam[] params = null;
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/homePageLink/findAll.do", params,
				new HomePictureCallback(this));
	}

	@Override
	public void loadListByLocation(String location, int page) {
		// Sends the location and page. TeacherLevelCallback caches the reply under its own key and
		// delivers it with code 4.
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("jinwei", location));
		params.add(new RequestParam("pageNo", page + ""));
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/task/findTAByRank.do", params,
				new TeacherLevelCallback(this));

	}

	@Override
	public void loadList(String location, int page, boolean hasLogin,
			String userId) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("jinwei", location));
		params.add(new RequestParam("pageNo", page + ""));
		// userIdStr is included only for logged-in users.
		if (hasLogin) {
			params.add(new RequestParam("userIdStr", userId));
		}
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/task/findTA.do", params,
				new TeacherListCallback(this));

	}

	@Override
	public void loadListByGender(String location, String sex, int page) {
		// Any value other than the compared literal, including null, maps to "0". The mapped value
		// is passed to the callback, which uses it to pick the matching cache key and error code.
		if ("男".equals(sex)) {
			sex = "1";
		} else {
			sex = "0";
		}
		List<RequestParam> params = new ArrayList<RequestParam>();
		LogUtils.log("pageNo=" + page);
		params.add(new RequestParam("jinwei", location));
		params.add(new RequestParam("sex", sex));
		params.add(new RequestParam("pageNo", page + ""));
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/task/findTABySex.do", params,
				new TeacherSexCallback(this, sex));

	}
}
