/*
 * Drives SetingActivity's download dialog from an xUtils file download. Each progress update sets
 * the dialog's subtitle, bar and percentage title. A failure dismisses the dialog and shows a
 * network toast, and a success dismisses it and asks the activity to install the APK.
 */
package com.brariro.activity;

import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * apk下载的回调
 */
class ApkDownloadCallback extends RequestCallBack<File> {
	// 依赖的activity
	final SetingActivity activity;



	ApkDownloadCallback(SetingActivity setingActivity) {
		activity = setingActivity;
	}



	@Override
	public void onFailure(HttpException e, String msg) {
		// 移除下载对话框
		activity.downloadDialog.dismiss();
		LogUtils.log("下载发生错误");
		ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		activity.downloadDialog.setSubtitle(current + "/" + total);
		// 下载进度(int)(current * 100 / total)
		activity.downloadDialog.setProgress((int) (current * 100 / total));
		// Uses the same integer percentage as the bar, computed on longs before the int cast, e.g.
		// current 512 and total 2048 give "25%".
		activity.downloadDialog.setTitle((int) (current * 100 / total) + "%");
		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils.log("下载成功");
		// 下载成功后隐藏对话框
		activity.downloadDialog.dismiss();
		activity.installApk();
	}

}
