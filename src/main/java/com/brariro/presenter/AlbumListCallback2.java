/*
 * Turns the reply to the picture-list request made by PictureManager.deletePicture into a message
 * for PictureManager's handler, a PictureHandler, so the view is updated on the handler's thread.
 * Every outcome is posted after 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetAlbumListStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class AlbumListCallback2 extends OkHttpClientUtils.ResultCallback<GetAlbumListStateBean> {

    final PictureManager owner;

    AlbumListCallback2(PictureManager owner) {
        this.owner = owner;
    }

    public void handleAlbumList(GetAlbumListStateBean bean) {
        // A null bean posts 8 (onServerBusy). Code "1" posts 1 carrying picList for showPictures.
        // Any other code posts 4 (onNetworkUnavailable).
        if (bean == null) {
            owner.handler.sendEmptyMessageDelayed(8, 150);
        } else if ("1".equals(bean.code)) {
            Message message = owner.handler.obtainMessage();
            message.what = 1;
            message.obj = bean.picList;
            owner.handler.sendMessageDelayed(message, 150);
        } else {
            owner.handler.sendEmptyMessageDelayed(4, 150);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        // A failed request gets the same what value 4 as a reply whose code is not "1".
        owner.handler.sendEmptyMessageDelayed(4, 150);
    }

    @Override
    public void onResponse(GetAlbumListStateBean response) {
        handleAlbumList((GetAlbumListStateBean) response);
    }
}
