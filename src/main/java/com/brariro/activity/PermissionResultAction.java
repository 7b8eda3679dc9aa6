/*
 * Adapts an untyped Rx action to a permission result by casting the emitted value to Boolean, then
 * shows a toast saying whether the permission was granted or denied.
 */
package com.brariro.activity;

import com.brariro.utils.ToastUtils;

import rx.functions.Action1;

class PermissionResultAction implements Action1 {

	final RecordBriefActivity activity;
	PermissionResultAction(RecordBriefActivity activityRef) {
		super();
		this.activity = activityRef;
	}
	
	public void onPermissionResult(Boolean isGranted) {
		if (isGranted) {
			ToastUtils.showToast(activity, "权限允许");
		} else {
			ToastUtils.showToast(activity, "权限被拒绝");
		}
	}

	@Override
	public void call(Object t) {
		onPermissionResult((Boolean)t);
	}
}
