/*
 * Handles the reply to a location upload from the province screen directly, with no handler
 * messages. A success code of "1" returns to the personal-info activity. Any other code, or a
 * network error, shows a connection toast.
 */
package com.brariro.activity;

import android.content.Intent;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

/**
 * 更新位置回调接口
 *
 */
class ProvinceUpdateCallback extends ResultCallback<GetUpdateStateBean> {
	final ProvinceActivity activity;
	
	ProvinceUpdateCallback(ProvinceActivity activity){
		this.activity = activity;
	}
	
	public void handleResult(GetUpdateStateBean stateBean){
		if(stateBean == null){
			// A null reply is reported as the server being busy, not as a network failure.
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
		}else{
			if("1".equals(stateBean.code)){//上传位置成功
				Intent intent = new Intent(activity, PersonalityInfomationActivity.class);
				// 回到已打开的个人信息页面, 关闭其上的地区选择页面
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}else{
				ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetUpdateStateBean arg0) {
		handleResult(arg0);
	}
}
