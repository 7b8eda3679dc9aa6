/*
 * Applies location results to the province screen on the handler's thread. Message 1 carries the
 * address string from the location listener: it sets the text in larger black type with the
 * success icon, marks the location as ready and unregisters the listener, so later fixes stop
 * arriving. Message 2 shows gray failure text and clears the ready flag.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;

/**
 * 更新定位数据handler
 *
 */
class LocationHandler extends Handler {
	final ProvinceActivity activity;
	
	LocationHandler(ProvinceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1://定位数据已获取到，更新数据
			String location = (String) msg.obj;
			activity.addressText.setTextSize(16);
			activity.addressText.setTextColor(AndroidUtils.getResources2().getColor(R.color.black));
			activity.refreshIcon.setImageResource(R.drawable.result_locate_success_icon);
			activity.addressText.setText(location);
			activity.locationReady = true;
			activity.locationClient.unRegisterLocationListener(activity.locationListener);
			break;

		case 2://无法获取定位信息
			activity.addressText.setTextSize(14);
			activity.refreshIcon.setImageResource(R.drawable.result_locate_fail_icon);
			activity.addressText.setTextColor(AndroidUtils.getResources2().getColor(R.color.gray));
			activity.addressText.setText("无法获取你的位置信息");
			activity.locationReady = false;
			break;
		}
	}
}
