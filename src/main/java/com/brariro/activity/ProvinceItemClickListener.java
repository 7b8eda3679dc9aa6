/*
 * Opens the city screen for a tapped province. It passes the province name looked up by row
 * position, and the position itself as a string; for example, row 3 sends province_position "3".
 * The position must be within provinceNames, or get throws.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.base.OnItemClickListener;
import com.brariro.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 省份列表项点击监听器
 *
 */
class ProvinceItemClickListener implements OnItemClickListener {
	final ProvinceActivity activity;
	
	ProvinceItemClickListener(ProvinceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		List<BasicNameValuePair> paramsNameValuePairs = new ArrayList<BasicNameValuePair>();
		paramsNameValuePairs.add(new BasicNameValuePair("province_name", activity.provinceNames.get(position)));
		paramsNameValuePairs.add(new BasicNameValuePair("province_position", String.valueOf(position)));
		IntentUtils.startActivityWithParams(activity, CityActivity.class, paramsNameValuePairs);
	}
}
