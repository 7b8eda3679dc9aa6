/*
 * Receives the Alipay result string that AlipayPayRunnable posts as message 0, parses it and acts
 * on its status: success opens the wallet, while pending and other results are only logged.
 */
package com.brariro.activity.student;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brariro.activity.WalletActivity;
import com.brariro.pay.AlipayResultParser;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;

class RechargePayResultHandler extends Handler {
    
    private final StudentRechargeActivity activity;
    
    RechargePayResultHandler(StudentRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 0 is handled, matching the value AlipayPayRunnable sets.
        switch (msg.what) {
            case 0:
                //将支付宝返回的支付结果进行解析
                AlipayResultParser resultParser = new AlipayResultParser((String) msg.obj);
                //获取解析后的支付信息
                String resultStatus = resultParser.getResultStatus();
                // On 9000 the recharge page is finished after the wallet opens, so back does not
                // return to the recharge form.
                if (TextUtils.equals(resultStatus, "9000")) {
                    //跳转到钱包页面
                    IntentUtils.startActivity(activity, WalletActivity.class);
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    LogUtils.log("支付结果确认中");
                } else {
                    LogUtils.log("支付失败");
                }
                break;
            default:
                break;
        }
    }
}
