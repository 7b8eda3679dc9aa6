package com.brariro.activity;

import android.content.Intent;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

/**
 * Handles the address update result. Only code "1" goes back to the profile screen, closing the
 * region screens above it.
 */
class UpdateStateCallback extends OkHttpClientUtils.ResultCallback<GetUpdateStateBean>{
	
	private final CityActivity activity;
	
	UpdateStateCallback(CityActivity activity) {
		this.activity = activity;
	}

	public void handleUpdateState(GetUpdateStateBean result) {
		
		// A null result shows the busy text; any code other than "1" shows the network text.
		if (result == null) {
			// 系统繁忙
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
		} else {
			if ("1".equals(result.code)) {
				
				// 地址修改成功
				Intent intent = new Intent(activity, PersonalityInfomationActivity.class);
				// 回到已打开的个人信息页面, 关闭其上的地区选择页面
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			} else {
				// 网络连接不可用,请稍后再试
				ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		// 网络连接不可用,请稍后再试
		e.printStackTrace();
		ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetUpdateStateBean t) {
		handleUpdateState(t);
	}
}
