/*
 * Handles the reply to ContactManager.reportUser's removal request and posts the outcome to
 * BlockHandler after 150 ms. index is the position given to reportUser and is returned in arg1.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetBlacklistStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class RemoveBlockedCallback extends OkHttpClientUtils.ResultCallback<GetBlacklistStateBean> {

    final ContactManager owner;
    private final int index;

    RemoveBlockedCallback(ContactManager owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void handleRemoveBlocked(GetBlacklistStateBean bean) {
        if (bean == null) {
            // Null posts 2 (onServerBusy).
            owner.handler.sendEmptyMessageDelayed(2, 150);
        } else if ("1".equals(bean.code)) {
            Message message = owner.handler.obtainMessage();
            message.what = 16;
            // BlockHandler reads arg1 for what 16 and passes it to showBlacklistCount, so index 2
            // arrives as showBlacklistCount(2).
            message.arg1 = index;
            owner.handler.sendMessageDelayed(message, 150);
        } else if ("-5".equals(bean.code)) {
            // "-5" posts 8 (onRefresh). Other codes post nothing.
            owner.handler.sendEmptyMessageDelayed(8, 150);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        // Failure posts 1, which is shown as a network error.
        owner.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetBlacklistStateBean response) {
        handleRemoveBlocked((GetBlacklistStateBean) response);
    }
}
