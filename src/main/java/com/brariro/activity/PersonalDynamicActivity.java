/*
 * Activity with no layout or data: initView returns null and initData does nothing.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.base.BaseActivity;

public class PersonalDynamicActivity extends BaseActivity {

	@Override
	protected View initView() {
		return null;
	}

	@Override
	protected void initData() {

	}

}
