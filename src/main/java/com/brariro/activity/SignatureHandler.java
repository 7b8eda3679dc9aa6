/*
 * Handles signature-update outcomes on the signature screen, closing the loading dialog first. The
 * dialog is used without a null check, so it must exist before any message arrives. Codes 1 and 8
 * show a toast and hide the keyboard, 2 closes the screen, and 4 shows a busy toast.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.ToastUtils;

/**
 * 编辑签名handler
 *
 */
class SignatureHandler extends Handler {
	final PersonalitySignatureActivity activity;
	
	SignatureHandler(PersonalitySignatureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(activity.loadingDialog.isShowing()){
			activity.loadingDialog.dismiss();
		}
		
		switch(msg.what){
		case 1://链接超时或服务器异常
		case 8://提交失败
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			KeyboardUtils.hideKeyboard(activity.signatureEdit);
			break;
			
		case 2://签名更新成功，返回个人资料页
			activity.finish();
			break;
			
		case 4://系统繁忙
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		}
	}
}
