/*
 * OkHttp callback for the user-label request. A response with code "1" has its dash-separated
 * labels split and passed to SetingLabelActivity as buttons; errors are only printed.
 */
package com.brariro.activity;

import com.brariro.net.GetLabelsStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 获取用户标签的网络回调
 * 
 * 
 */
class LabelsCallback extends ResultCallback<GetLabelsStateBean> {
	// 依赖的activity
	final SetingLabelActivity activity;

	LabelsCallback(SetingLabelActivity setingLabelActivity) {
		activity = setingLabelActivity;
	}

	public void onLabelsResult(GetLabelsStateBean bean) {
		if (bean != null && "1".equals(bean.code)) {
			// 分割标签
			String[] labels = bean.labels.split("-");
			// For example "a-b-c" gives three buttons, while a null bean or any other code adds
			// none.
			activity.addLabelButtons(labels);
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
	}

	@Override
	public void onResponse(GetLabelsStateBean response) {
		onLabelsResult(response);
	}

}
