/*
 * A payment presenter with four entry points. One builds and signs an order string and pays it on
 * a new thread through PayRunnable. The other three are POSTs through OkHttpClientUtils for the
 * balance, a balance transfer and a saved money transfer, each with its own callback. handler is a
 * PayHandler built with this presenter, and the view receives this presenter in the constructor.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.brariro.contract.PaymentHandler;
import com.brariro.contract.PaymentView2;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PaymentPresenter implements PaymentHandler {

	@SuppressLint("HandlerLeak")
	Handler handler = new PayHandler(this);
	PaymentView2 view;

	public PaymentPresenter(PaymentView2 paymentView2) {
		view = PresenterFactory.checkNotNull(paymentView2);
		view.setPresenter(this);
	}

	@Override
	public void startPayment(Activity activity, String title, float amount, String accessToken, String token) {
		// amount + "" formats the float with Float.toString, so 9.9f gives "9.9" and 10f gives
		// "10.0".
		String result = SignUtils.buildOrderInfo("赏金赞赏", title, amount + "", accessToken, token);
		String sign = SignUtils.sign(result);
		try {
			// Encodes reserved characters of the signature as UTF-8 percent escapes. If the
			// checked exception is thrown, the signature stays unencoded.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The final string is the order fields, then &sign="<encoded signature>"&, then the
		// getSignType text. For example, fields a=1 with signature s become a=1&sign="s"& followed
		// by the sign type.
		result = result + "&" + (new StringBuilder("sign=\"")).append(sign).append("\"&").append(SignUtils.getSignType()).toString();
		// the signed order is paid off the UI thread
		Thread paymentThread = new Thread(new PayRunnable(this, activity, result));
		// The thread is not kept after start, so it cannot be joined or interrupted from here.
		paymentThread.start();
	}

	@Override
	public void startRecharge(String accessToken, String token) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		// accessToken is sent under the key userIdStr.
		params.add(new RequestParam("userIdStr", accessToken));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/payment/getBalance.do",
				params, new BalanceCallback2(this));
	}

	@Override
	public void startTransfer(String accessToken, float amount, String userId, String token) {
		view.showPayingDialog();
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", userId));
		params.add(new RequestParam("token", token));
		// accessToken goes out as transferId, and amount is sent as String.valueOf text, so 5.5f
		// is sent as "5.5".
		params.add(new RequestParam("transferId", accessToken));
		params.add(new RequestParam("amount", String.valueOf(amount)));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/payment/transferPayWithBalance.do",
				params, new PayOperationCallback(this));
	}

	@Override
	public void startWechatPay(String remark, String awardAmount, String accessToken, String token, String userId) {
		view.showLoadingDialog();
		List<RequestParam> params = new ArrayList<RequestParam>();
		// Arguments map onto server keys whose names differ from theirs: accessToken becomes
		// userIdFrom, token becomes userIdTo and userId becomes token.
		params.add(new RequestParam("transMoney", awardAmount));
		params.add(new RequestParam("notes", remark));
		params.add(new RequestParam("userIdFrom", accessToken));
		params.add(new RequestParam("userIdTo", token));
		params.add(new RequestParam("token", userId));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/transfer/save.do",
				params, new AdmirePaymentCallback(this));
	}
}
