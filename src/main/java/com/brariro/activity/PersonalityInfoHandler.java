/*
 * Carries out the personal-info screen's reactions to messages posted by its network callbacks.
 * Each message first closes the loading and upload popups if they are showing; the what code then
 * picks the action. Codes 1, 4 and 8 show error toasts, and 2, 16 and 32 update text. 64 reloads
 * the profile after a new head picture, 128 caches and shows the fetched user, and 256 opens the
 * head picker.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.bean.UserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;

/**
 * 编辑个人资料信--handler
 *
 */
class PersonalityInfoHandler extends Handler {
	final PersonalityInfomationActivity activity;
	
	PersonalityInfoHandler(PersonalityInfomationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if((activity.loadingPopup != null) && activity.loadingPopup.isShowing()){
			activity.loadingPopup.dismiss();
		}
		
		if((activity.uploadPopup != null) && activity.uploadPopup.isShowing()){
			activity.uploadPopup.dismiss();
		}
		
		switch(msg.what){
		case 1://系统繁忙
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
			
		case 2://更新性别成功
			String sex = (String) msg.obj;
			// Only the string "1" maps to 男; any other value, including null, shows 女.
			if("1".equals(sex)){
				activity.sexText.setText("男");
			}else{
				activity.sexText.setText("女");
			}
			break;
			
		case 4://更新失败
		case 8://连接超时或服务器异常
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
			
		case 16://更新生日成功
			String birthday = (String) msg.obj;
			activity.birthdayText.setText(birthday);
			break;
			
		case 32://更新职业身份成功
			String profession = (String) msg.obj;
			activity.schoolText.setText(profession);
			break;
			
		case 64://更新头像成功
			activity.headPicture = (String) msg.obj;
			activity.firstLoad = true;
			activity.loadUserInfo(String.valueOf(activity.userId), activity.token);
			ToastUtils.showToast(activity, "头像已上传");
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag", true);
			break;
			
		case 128://获取用户资料成功
			activity.userInfo = (UserInfoBean) msg.obj;
			LogUtils.log("userInfo=" + activity.userInfo);
			// The user is stored as JSON under their id before the screen shows it.
			activity.userDao.saveUserInfo(String.valueOf(activity.userInfo.id), JsonUtils.toJson(activity.userInfo));
			activity.showUserInfo(activity.userInfo);
			break;
			
		case 256://token过期
			activity.showHeadPicker();
			break;
		}
	}
}
