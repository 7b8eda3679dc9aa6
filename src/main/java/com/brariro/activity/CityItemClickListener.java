/*
 * Handles taps in the city list. When provinceType is "2", the tapped city completes the address,
 * which is saved at once. Otherwise DistrictActivity opens for the next level, carrying the
 * province and city chosen so far.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.base.OnItemClickListener;
import com.brariro.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class CityItemClickListener implements OnItemClickListener{
	
	private final CityActivity activity;
	
	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		
		if ("2".equals(activity.provinceType)) {
			final String cityName = activity.cityNames.get(position);
			// Province and city are joined with one space, so province "P" and city "C" give "P
			// C".
			final String address = activity.provinceName + " " + cityName;
			
			// 更新地址
			activity.updateAddress(address);
		} else {
			
			// 进入选择区的地址
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("province_position", activity.provincePosition));
			params.add(new BasicNameValuePair("province_name", activity.provinceName));
			params.add(new BasicNameValuePair("city_name", activity.cityNames.get(position)));
			// The position is appended to "" because each parameter value is a string.
			params.add(new BasicNameValuePair("city_position",position + ""));
			IntentUtils.startActivityWithParams(activity, DistrictActivity.class, params);
		}
	}
}
