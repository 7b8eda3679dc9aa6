/*
 * Handles the reply to TransferPresenter.loadTransfer. Code "1" posts the transfer object as code
 * 4, and a null reply posts 2. Every other code, and any transport error, posts 1.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetAdmirePaymentStateBean;
import com.brariro.utils.OkHttpClientUtils;

class TransferCallback extends OkHttpClientUtils.ResultCallback<GetAdmirePaymentStateBean> {
	final TransferPresenter owner;

	TransferCallback(TransferPresenter tansferPresenter) {
		owner = tansferPresenter;
	}

	public void handlePaymentState(GetAdmirePaymentStateBean result) {
		if (result == null) {
			owner.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(result.code)) {
			Message msg = owner.handler.obtainMessage(4);
			// TransferHandler casts this object to TransferInfoBean, so it must be of that type.
			msg.obj = result.transfer;
			owner.handler.sendMessageDelayed(msg, 150L);

		} else {
			owner.handler.sendEmptyMessageDelayed(1, 150L);

		}
	}

	@Override
	public void onError(com.squareup.okhttp.Request request, Exception e) {
		e.printStackTrace();
		owner.handler.sendEmptyMessageDelayed(1, 150L);
	}

	@Override
	public void onResponse(GetAdmirePaymentStateBean result) {
		handlePaymentState((GetAdmirePaymentStateBean) result);
	}
}
