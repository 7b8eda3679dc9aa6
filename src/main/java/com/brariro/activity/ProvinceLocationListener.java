/*
 * Receives location fixes for the province screen. A non-null fix becomes an address string, sent
 * to the activity's handler as message 1. Its latitude and longitude are kept on the activity and
 * saved in app prefs as "lat,lng". A null fix posts message 2 after one second.
 */
package com.brariro.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

/**
 * 定位监听器
 *
 */
public class ProvinceLocationListener implements BDLocationListener {
	final ProvinceActivity activity;
	
	public ProvinceLocationListener(ProvinceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location != null){
			// The 省 and 市 suffixes become spaces, so "X省" ends up as "X ". An empty province,
			// city or district is left out.
			StringBuffer stringBuffer = new StringBuffer(32);
			String province = location.getProvince();
			if(!TextUtils.isEmpty(province)){
				stringBuffer.append(province.replace("省", " "));
			}
			String city = location.getCity();
			if(!TextUtils.isEmpty(city)){
				stringBuffer.append(city.replace("市", " "));
			}
			String district = location.getDistrict();
			if(!TextUtils.isEmpty(district)){
				stringBuffer.append(district);
			}
			
			activity.handler.obtainMessage(1, stringBuffer.toString()).sendToTarget();
			
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			// The string is built from the doubles just stored; for example, 39.9 and 116.4 give
			// "39.9,116.4".
			activity.coordinates = new StringBuilder(String.valueOf(activity.latitude)).append(",").append(activity.longitude).toString();
			ConfigPrefs.putString2(AndroidUtils.getAppContext(), "jinwei", activity.coordinates);
		}else{
			activity.handler.sendEmptyMessageDelayed(2, 1000);
		}
	}
}
