/*
 * Receives the server's answer to an address change made from DistrictActivity, and either returns
 * to the profile screen or shows a toast.
 */
package com.brariro.activity;

import android.content.Intent;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

/**
 * Handles the district-level address update result, as UpdateStateCallback does for the city
 * screen: code "1" goes back to the profile screen.
 */
class DistrictUpdateCallback extends OkHttpClientUtils.ResultCallback<GetUpdateStateBean> {

	private final DistrictActivity activity;

	DistrictUpdateCallback(DistrictActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null result counts as server busy. The code is compared with "1".equals, so a null code
	 * falls through to the network toast.
	 */
	public void handleUpdateState(GetUpdateStateBean result) {
		if (result == null) {
			// 系统繁忙
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
		} else if ("1".equals(result.code)) {
			// 地址修改成功, 回到个人信息页面
			Intent intent = new Intent(activity, PersonalityInfomationActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing profile screen lower in the stack and
			// finishes the screens above it, instead of opening a second copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else {
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetUpdateStateBean t) {
		handleUpdateState(t);
	}
}
