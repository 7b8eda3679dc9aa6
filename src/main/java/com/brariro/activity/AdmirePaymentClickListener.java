/*
 * Closes the tip popup and stores the trimmed note on the activity before checking which button
 * was hit, so an unknown id still does both. A known choice sets paymentType, and then the
 * presenter gets the note, amount, payer id, recipient id and token, with the numbers turned into
 * strings.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付方式弹出框监听: keeps the note and the chosen way, then saves the tip; onTransferCreated pays
 * it the chosen way. Cancel only closes the popup.
 */
class AdmirePaymentClickListener implements View.OnClickListener {
	final AdmirePaymentActivity activity;

	AdmirePaymentClickListener(AdmirePaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.paymentMethodPopup.dismiss();
		activity.notes = activity.noteEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bt_pay_by_wechat:
			// With no WeChat app installed, the choice stops after a toast and paymentType keeps
			// its earlier value.
			if (!WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
				ToastUtils.showToast(activity, "未安装微信");
				return;
			}
			activity.paymentType = "payment_by_wechat";
			break;
		case R.id.bt_pay_by_alipay:
			activity.paymentType = "payment_by_alipay";
			break;
		case R.id.bt_pay_by_account:
			activity.paymentType = "payment_by_account_balance";
			break;
		default:
			return;
		}
		activity.presenter.startWechatPay(activity.notes, activity.amount + "", activity.userId + "",
				activity.recipient.userId, activity.token);
	}
}
