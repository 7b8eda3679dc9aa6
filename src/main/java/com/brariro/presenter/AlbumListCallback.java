/*
 * Handles the picture list reply for AppDataPresenter. For code "1", the size of picList is posted
 * as message 8 after 150 ms, and AppDataHandler passes it on to onUnreadCountChanged. A null reply
 * or any other code sends nothing, and errors are only printed.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetAlbumListStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class AlbumListCallback extends OkHttpClientUtils.ResultCallback<GetAlbumListStateBean> {
	final AppDataPresenter owner;

	AlbumListCallback(AppDataPresenter appDataPresenter) {
		owner = appDataPresenter;
	}

	public void onAlbumListResponse(GetAlbumListStateBean getalbumliststatebean) {
		if ((getalbumliststatebean != null) && "1".equals(getalbumliststatebean.code)) {
			Message message = owner.handler.obtainMessage();
			message.what = 8;
			// For example, a reply with 3 pictures sends arg1 = 3. picList must not be null here.
			message.arg1 = getalbumliststatebean.picList.size();
			owner.handler.sendMessageDelayed(message, 150L);
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
	}

	@Override
	public void onResponse(GetAlbumListStateBean obj) {
		onAlbumListResponse((GetAlbumListStateBean) obj);
	}
}
