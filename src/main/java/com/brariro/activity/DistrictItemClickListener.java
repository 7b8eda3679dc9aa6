/*
 * Builds the full address from the activity's chosen province and city plus the tapped district,
 * and passes it to updateAddress.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.base.OnItemClickListener;

/**
 * 区县列表项点击: 保存"省 市 区"地址
 */
class DistrictItemClickListener implements OnItemClickListener {

	private final DistrictActivity activity;

	DistrictItemClickListener(DistrictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		// The parts are joined with single spaces: P, C and D give "P C D".
		activity.updateAddress(activity.provinceName + " " + activity.cityName + " "
				+ activity.districts.get(position));
	}
}
