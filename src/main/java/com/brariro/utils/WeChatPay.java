package com.brariro.utils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * Starts a WeChat app payment of an amount in fen; the answer comes back to WXPayEntryActivity.
 * App id, merchant id and API key are placeholders.
 */
public class WeChatPay {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
	private static final String API_KEY = "YOUR_WECHAT_API_KEY";

	public static void startRecharge(String fen) {
		pay("recharge", fen);
	}

	public static void startTransPayment(String transferId, String fen, String userIdFrom, String userIdTo) {
		pay("transfer_" + transferId + "_" + userIdFrom + "_" + userIdTo, fen);
	}

	public static void startGuaranteePayment(String taskId, String fen) {
		pay("guarantee_" + taskId, fen);
	}

	private static void pay(String order, String fen) {
		IWXAPI api = WXAPIFactory.createWXAPI(AndroidUtils.getAppContext(), APP_ID);
		api.registerApp(APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = PARTNER_ID;
		// The order and its amount stand where the backend's unified order would give a prepay id.
		req.prepayId = order + "_" + fen;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.sign = EncryptUtils.encrypt("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package="
				+ req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp="
				+ req.timeStamp + "&key=" + API_KEY).toUpperCase();
		api.sendReq(req);
	}
}
