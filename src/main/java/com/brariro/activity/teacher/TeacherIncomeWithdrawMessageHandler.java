/*
 * Handles the withdraw screen's messages after hiding the loading popup. Error codes show toasts,
 * and message 4 fills in the balance and the Alipay account. Message 8 opens the password popup.
 * Message 32 opens the withdraw detail screen, passing the applied account, name, amount and time
 * in a Bundle.
 */
package com.brariro.activity.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brariro.net.GetAlipayAccoutInfoStateBean;
import com.brariro.net.GetWithdrawApplyStateBean;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

class TeacherIncomeWithdrawMessageHandler extends Handler{
	final TeacherIncomeWithdrawActivity activity;
	
	TeacherIncomeWithdrawMessageHandler(TeacherIncomeWithdrawActivity teacherIncomeWithdrawActivity) {
		activity = teacherIncomeWithdrawActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// loadingPopup is used without a null check, so it must already exist before any message
		// reaches this handler.
		if (activity.loadingPopup.isShowing()) {
			activity.loadingPopup.dismiss();
		}
		switch (msg.what) {
		case 1:	// 网络逻辑错误
		case 16:	// 获取支付宝账号相关信息逻辑错误
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		
		case 2:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
			
		case 4: {	// 账号相关信息获取成功
			// 解析结果
			GetAlipayAccoutInfoStateBean bean = (GetAlipayAccoutInfoStateBean) msg.obj;
			activity.balance = bean.balance;
			activity.balanceView.setText("￥" + activity.balance + "元");
			activity.aliPayAccount = bean.aliPayAccount;
			// An empty account sets accountBound to true and shows the bind dialog. A non-empty
			// account sets accountBound to false, keeps the account name and shows the account
			// text.
			if (TextUtils.isEmpty(activity.aliPayAccount)) {	// 检测支付宝账号是否绑定
				activity.accountBound = true;
				activity.showBindAlipayDialog();
			} else {
				activity.accountBound = false;
				activity.aliPayName = bean.aliPayName;
				activity.accountInfoView.setText(activity.aliPayAccount);
			}
			break;
		}
		
		case 8:
			activity.showPasswordPopup();
			break;
			
		case 32:
			// 提现申请提交成功,跳转
			GetWithdrawApplyStateBean.WithdrawAccountInfo withdrawAccountInfo = 
					(GetWithdrawApplyStateBean.WithdrawAccountInfo) msg.obj;
			Bundle bundle = new Bundle();
			bundle.putString("aliPayAccount", withdrawAccountInfo.aliPayAccount);
			bundle.putString("aliPayName", withdrawAccountInfo.aliPayName);
			// The amount is turned into text by concatenation with "", so the detail screen
			// receives it as a string.
			bundle.putString("withdraw_amount", "" + withdrawAccountInfo.amountWithdraw);
			bundle.putString("apply_time", withdrawAccountInfo.time);
			IntentUtils.startActivity(activity, TeacherWithdrawDetailActivity.class, bundle);
			break;
			
		case 64:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
			
		case 128:
			ToastUtils.showToast(activity, "提现密码错误,请重新输入");
			break;
			
		default:
			break;
		}
	}
}
