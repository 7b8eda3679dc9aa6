package com.brariro.activity;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.IntentUtils;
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
		// A null reply shows busy, code "1" opens the profile screen, and other codes or network
		// errors show the network message. Toasts are shown directly, with no handler.
		if(stateBean == null){
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
		}else{
			if("1".equals(stateBean.code)){//上传位置成功
				IntentUtils.startActivity(activity, PersonalityInfomationActivity.class);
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
