/*
 * Handles the reply to the delete request that PictureManager.uploadPicture sends and posts each
 * outcome to the PictureHandler after 150 ms. index is the position passed to uploadPicture and
 * travels back to the view in arg1.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class DeletePictureCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

    final PictureManager owner;
    private final int index;

    DeletePictureCallback(PictureManager owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void handleDeleteState(GetOperationStateBean bean) {
        if (bean == null) {
            // Null posts 8 (onServerBusy).
            owner.handler.sendEmptyMessageDelayed(8, 150);
        } else if ("1".equals(bean.code)) {
            Message message = owner.handler.obtainMessage();
            message.what = 2;
            // PictureHandler reads arg1 for case 2 and passes it to showUploadProgress. For
            // example, index 3 arrives as showUploadProgress(3).
            message.arg1 = index;
            owner.handler.sendMessageDelayed(message, 150);
        } else if ("-5".equals(bean.code)) {
            // "-5" posts 16 (onCancel). Other codes post 32 with bean.msg, which PictureHandler
            // casts to String for showToast.
            owner.handler.sendEmptyMessageDelayed(16, 150);
        } else {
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
        handleDeleteState((GetOperationStateBean) response);
    }
}
