/*
 * Runs the deferred requests that MicrolectureDetailFragment posts. Message 1 advances pageIndex
 * and fetches that page; message 2 marks a refresh and fetches page 1. It uses the fragment's
 * package-visible fields, so initData must have set presenter and microlectureInfo.
 */
package com.brariro.find;

import android.os.Handler;
import android.os.Message;

class MicrolectureDetailHandler extends Handler {
	final MicrolectureDetailFragment fragment;

	MicrolectureDetailHandler(MicrolectureDetailFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Raised before the request, so showUserList sees a value above 1 and appends.
			fragment.pageIndex = fragment.pageIndex + 1;
			fragment.presenter.onUserAction(fragment.searchKey, fragment.pageIndex,
					fragment.microlectureInfo.weikeId);
			break;
		case 2:
			fragment.isRefreshing = true;
			fragment.pageIndex = 1;
			fragment.presenter.onUserAction(fragment.searchKey,
					fragment.pageIndex, fragment.microlectureInfo.weikeId);
			break;
		default:
			break;
		}
	}
}
