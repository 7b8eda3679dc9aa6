/*
 * Handles the blocked-list reply requested by ContactManager.blockUser and posts the outcome to
 * its BlockHandler after 50 ms, a shorter delay than the other callbacks use.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetBlacklistStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class BlockedListCallback extends OkHttpClientUtils.ResultCallback<GetBlacklistStateBean> {

    final ContactManager owner;

    BlockedListCallback(ContactManager owner) {
        this.owner = owner;
    }

    public void handleBlockedList(GetBlacklistStateBean bean) {
        if (bean == null) {
            // Null posts 2 (onServerBusy). Code "1" posts 4 with blockedList for showBlacklist.
            // "-5" posts 8 (onRefresh).
            owner.handler.sendEmptyMessageDelayed(2, 50);
        } else if ("1".equals(bean.code)) {
            Message message = owner.handler.obtainMessage();
            message.what = 4;
            message.obj = bean.blockedList;
            owner.handler.sendMessageDelayed(message, 50);
        } else if ("-5".equals(bean.code)) {
            // Any other code posts nothing, so BlockHandler is not called at all.
            owner.handler.sendEmptyMessageDelayed(8, 50);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        // Failure posts 1, which is shown as a network error.
        owner.handler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    public void onResponse(GetBlacklistStateBean response) {
        handleBlockedList((GetBlacklistStateBean) response);
    }
}
