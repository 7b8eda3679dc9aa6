/*
 * Handles the reply to the multi-file upload from PictureManager.uploadPhotos and posts the
 * outcome to PictureHandler after 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class SavePictureCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

    final PictureManager owner;

    SavePictureCallback(PictureManager owner) {
        this.owner = owner;
    }

    public void handleSaveState(GetOperationStateBean bean) {
        if (bean == null) {
            // Null posts 8 (onServerBusy), the same code AlbumListCallback2 and
            // DeletePictureCallback use for null.
            owner.handler.sendEmptyMessageDelayed(8, 150);
        } else if ("1".equals(bean.code)) {
            // Success posts 64, which PictureHandler turns into onSave.
            owner.handler.sendEmptyMessageDelayed(64, 150);
        } else if ("-5".equals(bean.code)) {
            owner.handler.sendEmptyMessageDelayed(16, 150);
        } else {
            // Codes other than "1" and "-5" post 32 with bean.msg for showToast. "-5" posts 16
            // (onCancel).
            Message message = owner.handler.obtainMessage();
            message.what = 32;
            message.obj = bean.msg;
            owner.handler.sendMessageDelayed(message, 150);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        // Failure posts 4 (onNetworkUnavailable).
        owner.handler.sendEmptyMessageDelayed(4, 150);
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        handleSaveState((GetOperationStateBean) response);
    }
}
