/*
 * Drives the microlecture screen. Each public method posts form parameters to one server endpoint
 * with a callback bound to this presenter, or starts an Alipay thread. Those helpers report back
 * only by posting message codes to the shared handler, which MicrolectureHandler3 turns into
 * MicrolectureView calls. view and handler are package-private so those classes can reach them.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.brariro.contract.MicrolectureView;
import com.brariro.contract.OrderPresenter;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.EncryptUtils;
import com.brariro.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MicrolecturePresenterImpl implements OrderPresenter {
    MicrolectureView view;

    public MicrolecturePresenterImpl(MicrolectureView view) {
        // The view passes through PresenterFactory.checkNotNull before it is stored and given this
        // presenter, so view and presenter hold each other from construction on.
        this.view = PresenterFactory.checkNotNull(view);
        this.view.setPresenter(this);

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new MicrolectureHandler3(this);


    /**
     * 加载微课
     */
    @Override
    public void onOrderStatus(int pageNo) {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("pageNo", pageNo+""));
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/weike/findWeike.do", params,
                new MicrolectureListCallback3(this));
    }

    /**
     * 支付宝支付
     */
    @Override
    public void openOrderPage(final Activity activity, final String orderId,
                              final String uid, final String commt) {
        // The order string is signed, and the signature is URL-encoded as UTF-8. It is then quoted
        // and appended with a timestamp parameter to form the Alipay pay string.
        String orderInfo = SignUtils.buildSignString("英语口语陪练", uid,
                "guarantee", commt, orderId);
        String sign = EncryptUtils.encrypt(orderInfo);
        try {
            // Java always supports UTF-8, so this catch is not reached in practice; if it were,
            // the unencoded signature would be used.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + SignUtils.timestampParam();
        // 必须异步调用
        Thread payThread = new Thread(
                new MicrolectureAlipayRunnable(this, activity, payInfo));
        payThread.start();
    }

    @Override
    public void cancelOrder(String uid, String devicetoken) {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", uid));
        params.add(new RequestParam("token", devicetoken));
        // Posts uid and token to the balance endpoint. BalanceStateCallback reports the balance as
        // message 1024 or a failure code.
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/payment/getBalance.do", params,
                new BalanceStateCallback(this));
    }

    @Override
    public void createOrder(String taskidStr, String commt, String uid,
                            String devicetoken) {
        // The handler dismisses this dialog on whichever message OperationStateCallback sends
        // back.
        view.showPayingDialog();
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", uid));
        params.add(new RequestParam("taskIdStr", taskidStr));
        params.add(new RequestParam("amount", commt));
        params.add(new RequestParam("token", devicetoken));
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/payment/payWithBalance.do", params,
                new OperationStateCallback(this));
    }

    @Override
    public void publishTask(String reward,
                                  String servicesTime, String time, String notes,
                                  String uid, String devicetoken,
                                  String jinwei, String weikeidStr, String weikeNameAndCutId) {
        view.showPublishingDialog();
        // time is a count multiplied by 30, so "2" gives a timeLength of 60. A non-numeric time
        // throws NumberFormatException after the publishing dialog is shown and before any request
        // is sent.
        int timeLength = 30 * Integer.parseInt(time);
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("taskType", "1"));
        params.add(new RequestParam("reward", reward));
        params.add(new RequestParam("servicesTime", servicesTime));
        params.add(new RequestParam("timeLength", timeLength + ""));
        params.add(new RequestParam("notes", notes));
        params.add(new RequestParam("userIdStr", uid));
        params.add(new RequestParam("token", devicetoken));
        params.add(new RequestParam("jinwei", jinwei));
        params.add(new RequestParam("weikeNameAndLevel", weikeidStr));
        params.add(new RequestParam("weikeLink", weikeNameAndCutId));
        OkHttpClientUtils.post("http://203.0.113.1:8282/naicha/task/save.do", params,
                new MicrolectureReleaseCallback(this));
    }
}
