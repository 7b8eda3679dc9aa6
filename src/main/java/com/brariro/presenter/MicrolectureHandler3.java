package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brariro.alipay.AlipayResultParser;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;

import java.util.ArrayList;

class MicrolectureHandler3 extends Handler {

    final MicrolecturePresenterImpl presenter;

    MicrolectureHandler3(MicrolecturePresenterImpl presenter) {
        this.presenter = presenter;
    }


    @Override
    public void handleMessage(Message msg) {
        presenter.view.hideLoading();
        presenter.view.hideProgress();
        switch (msg.what) {
            case 16:
                TaskInfoBean task = (TaskInfoBean) msg.obj;
                presenter.view.showTaskInfo(task);
                break;
            case 512:
                presenter.view.onBalancePaid();
                break;
            case 256:
                String resultStr = (String) msg.obj;
                AlipayResultParser alipayResult = new AlipayResultParser(resultStr);
                String resultStatus = alipayResult.parse();
                if (TextUtils.equals(resultStatus, "9000")) {
                    presenter.view.onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    LogUtils.log("支付结果确认中");
                } else {
                    LogUtils.log("支付失败");
                }
                break;
            case 1:
                presenter.view.showCachedMicrolectures();
                break;
            case 4:
                ArrayList weikeList = (ArrayList) msg.obj;
                presenter.view.showMicrolectureList(weikeList);
                break;
            case 2:
                presenter.view.showEmptyResponse();
                break;
            case 8:
                presenter.view.showNetworkError();
                break;
            case 64:
                presenter.view.showSessionExpired();
                // falls through
            case 32:
                presenter.view.showRelogin();
                break;
            case 128:
                String message = (String) msg.obj;
                presenter.view.showMessage(message);
                break;
            case 1024:
                String balance = (String) msg.obj;
                double balance1 = PresenterFactory.parseBalance(balance);
                presenter.view.showBalance(balance1);
                break;
            default:
                throw new ThreadDeath();
        }
    }
}
