/*
 * Receives the push service's result after an alias and tag change, and only logs the result code
 * and the number of tags in the set.
 */
package com.brariro.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.brariro.utils.LogUtils;

import java.util.Set;

class AliasTagCallback implements TagAliasCallback {
	
	final Object callback;
	AliasTagCallback(Object callback) {
		super();
		this.callback = callback;
	}
	
	@Override
	public void gotResult(int resultCode, String alias, Set<String> tags) {
		LogUtils.log("responseCode=" + resultCode + ",tag=" + tags.size());
	}
}
