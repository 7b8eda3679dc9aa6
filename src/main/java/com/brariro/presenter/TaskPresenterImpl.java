/*
 * Backs the invitation screen. Each public method posts form parameters to one server endpoint
 * with a callback bound to this presenter, or starts an Alipay thread. Every result comes back as
 * a message code on the shared handler, which TaskHandler turns into InvitationView calls.
 * Publishing and balance payment show a dialog first, and the handler hides it when any reply
 * arrives.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.brariro.contract.InvitationPresenter;
import com.brariro.contract.InvitationView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.EncryptUtils;
import com.brariro.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TaskPresenterImpl implements InvitationPresenter {
    InvitationView view;

    public TaskPresenterImpl(InvitationView view) {
        // The view passes through PresenterFactory.checkNotNull and then receives this presenter,
        // so both hold each other from construction on.
        this.view = PresenterFactory.checkNotNull(view);
        this.view.setPresenter(this);

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new TaskHandler(this);


    @Override
    public void loadOneBuyWeike() {
        List<RequestParam> params = new ArrayList<RequestParam>();
        // weikeId is always sent as "0". MicrolectureDetailCallback2 delivers the returned
        // microlecture as message 2048.
        params.add(new RequestParam("weikeId", "0"));
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/weike/findOneBuyWeikeId.do", params,
                new MicrolectureDetailCallback2(this));
    }

    /**
     * 支付宝支付
     */
    @Override
    public void payByAlipay(final Activity activity, final String orderId,
                            final String uid, final String commt) {
        // The order string is signed, and the signature is URL-encoded as UTF-8 and quoted. A
        // timestamp parameter is appended to form the Alipay pay string.
        String orderInfo = SignUtils.buildSignString("英语口语陪练", uid,
                "guarantee", commt, orderId);
        String sign = EncryptUtils.encrypt(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + SignUtils.timestampParam();
        // 必须异步调用
        Thread payThread = new Thread(
                new TaskAlipayRunnable(this, activity, payInfo));
        payThread.start();
    }

    @Override
    public void loadBalance(String uid, String devicetoken) {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", uid));
        params.add(new RequestParam("token", devicetoken));
        // BalanceCallback delivers the balance as message 1024, without the 150 ms delay its
        // failure messages use.
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/payment/getBalance.do", params,
                new BalanceCallback(this));
    }

    @Override
    public void payWithBalance(String taskidStr, String commt, String uid,
                               String devicetoken) {
        // This dialog stays open until TaskHandler receives any message from TaskPaymentCallback.
        view.showPaymentDialog();
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", uid));
        params.add(new RequestParam("taskIdStr", taskidStr));
        params.add(new RequestParam("amount", commt));
        params.add(new RequestParam("token", devicetoken));
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/payment/payWithBalance.do", params,
                new TaskPaymentCallback(this));
    }

    @Override
    public void startPayment(String reward,
                         String servicesTime, String time, String notes,
                         String uid, String devicetoken, String jinwei,
                         String weikeidStr, String weikeNameAndCutId,
                         String naichaidStr) {
        view.showPublishingDialog();
        // time is a count multiplied by 30, so "3" gives a timeLength of 90. A non-numeric or null
        // time throws NumberFormatException after the dialog is shown and before the request is
        // sent.
        int timeLength = 30 * Integer.parseInt(time);
        List<RequestParam> params = new ArrayList<RequestParam>();
        // MicrolecturePresenterImpl.publishTask sends taskType "1" and no naichaIdStr; this
        // request sends taskType "11" plus naichaIdStr.
        params.add(new RequestParam("taskType", "11"));
        params.add(new RequestParam("reward", reward));
        params.add(new RequestParam("servicesTime", servicesTime));
        params.add(new RequestParam("timeLength", timeLength + ""));
        params.add(new RequestParam("notes", notes));
        params.add(new RequestParam("userIdStr", uid));
        params.add(new RequestParam("token", devicetoken));
        params.add(new RequestParam("jinwei", jinwei));
        params.add(new RequestParam("naichaIdStr", naichaidStr));
        params.add(new RequestParam("weikeNameAndLevel", weikeidStr));
        params.add(new RequestParam("weikeLink", weikeNameAndCutId));
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/task/save.do", params,
                new TaskReleaseCallback(this));
    }

    @Override
    public void loadTaskDetail(String uid, String nefregy) {
        List<RequestParam> params = new ArrayList<RequestParam>();
        // nefregy is sent as the jinwei parameter, and UserInfoCallback delivers the returned user
        // as message 4.
        params.add(new RequestParam("jinwei", nefregy));
        params.add(new RequestParam("userIdStr", uid));
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/task/findTADetail.do", params,
                new UserInfoCallback(this));
    }
}
