/*
 * Passes xUtils download events for AppDataPresenter straight to its view: the failure, each
 * progress update with the total and current sizes, and the success.
 */
package com.brariro.presenter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack<File> {
	final AppDataPresenter owner;

	ApkDownloadCallback(AppDataPresenter presenter) {
		owner = presenter;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		owner.view.onDownloadFailed();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// The view receives the total first and then the current amount; the isUploading flag is
		// not passed on.
		owner.view.onDownloadProgress(total, current);
		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseinfo) {
		owner.view.onDownloadSuccess();
	}
}
