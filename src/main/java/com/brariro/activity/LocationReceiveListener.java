/*
 * Takes each location fix from the Baidu location client, closes the activity's progress dialog if
 * there is one, stores the fix and shows it with its address on the map.
 */
package com.brariro.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位结果监听: 关闭进度框, 记下最新位置并在地图上标出
 */
public class LocationReceiveListener implements BDLocationListener {

	final LocationActivity activity;

	public LocationReceiveListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, and the progress dialog stays open.
		if (location == null) {
			return;
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// lastLocation is static, so the fix outlives this activity instance.
		LocationActivity.lastLocation = location;
		activity.showLocationOnMap(location.getLatitude(), location.getLongitude(), location.getAddrStr());
	}
}
