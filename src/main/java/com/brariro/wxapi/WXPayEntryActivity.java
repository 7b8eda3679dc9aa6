/*
 * Routes results that the WeChat SDK delivers to this activity. For a successful payment it reads
 * flags and values saved earlier in ConfigPrefs to choose the next screen: the wallet, a chat
 * carrying an invitation or a payment, or a release-success screen. It then clears some of those
 * saved values and closes itself. Share results only show a toast, and requests are ignored.
 */
package com.brariro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brariro.activity.ChatActivity;
import com.brariro.activity.WalletActivity;
import com.brariro.activity.student.StudentReleaseSuccessActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate and reused by onNewIntent, so it stays null until onCreate has run.
	 */
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Hands the launching intent to the SDK, which calls back onReq or onResp on this handler
		// with the parsed result.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest result rather than
		// the one that first launched the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
			// pay result
			case 5:
				// Cancel and auth-denied close without navigating; any other error code leaves the
				// activity open with no action.
				if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
					this.finish();
				} else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					boolean rechargeFlag = ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "recharge_by_wechat");//是否为充值
					boolean invitationFlag = ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "invitation_task_by_wechat");//是否为邀请导师
					boolean transferFlag = ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "trans_by_wechat");//是否为给导师打赏
					LogUtils.log("rechargeFlag=" + rechargeFlag);
					LogUtils.log("invitationFlag=" + invitationFlag);
					LogUtils.log("transferFlag=" + transferFlag);
					// 开始跳转页面
					if (rechargeFlag) {
						IntentUtils.startActivity(WXPayEntryActivity.this, WalletActivity.class);
						// Reset after use so a later payment without a recharge is not routed to
						// the wallet again.
						ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "recharge_by_wechat", false);
					} else if (invitationFlag) {
						// These values were saved before the payment started; an empty string here
						// means nothing was stored or it was already cleared.
						String taskIdStr = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "taskIdStr");
						String reward = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "reward");
						String friendId = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "friendId");
						String microlecture = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "category");
						startChatWithInvitation(friendId, taskIdStr, reward, microlecture);
						ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "invitation_task_by_wechat", false);
						ConfigPrefs.putString2(AndroidUtils.getAppContext(), "taskIdStr", "");
						ConfigPrefs.putString2(AndroidUtils.getAppContext(), "reward", "");
						ConfigPrefs.putString2(AndroidUtils.getAppContext(), "friendId", "");
						ConfigPrefs.putString2(AndroidUtils.getAppContext(), "category", "");
					} else if (transferFlag) {
						String transferId = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "transferId");
						String reward = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "reward");
						String notes = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "notes");
						String friendId = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "friendId");
						startChatWithPayment(transferId, notes, reward, friendId);
						ConfigPrefs.putString2(AndroidUtils.getAppContext(), "transferId", "");
						ConfigPrefs.putString2(AndroidUtils.getAppContext(), "reward", "");
						ConfigPrefs.putString2(AndroidUtils.getAppContext(), "friendId", "");
					} else {
						startReleaseSuccess();
					}
					this.finish();
				} else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
					this.finish();
				}
				break;
			// share result
			case 2:
				// Error codes not listed here produce no toast.
				switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:
						ToastUtils.showToast(WXPayEntryActivity.this, "分享成功");
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						ToastUtils.showToast(WXPayEntryActivity.this, "取消分享");
						break;
					case BaseResp.ErrCode.ERR_COMM:
						ToastUtils.showToast(WXPayEntryActivity.this, "签名失败");
						break;
					case BaseResp.ErrCode.ERR_SENT_FAILED:
						ToastUtils.showToast(WXPayEntryActivity.this, "分享失败");
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Copies five saved strings into the bundle unchanged; unlike the other paths, none of them
	 * are cleared afterwards.
	 */
	private void startReleaseSuccess() {
		Bundle bundle = new Bundle();
		bundle.putString("servicesTime", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "servicesTime"));
		bundle.putString("duration", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "duration"));
		bundle.putString("notes", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "notes"));
		bundle.putString("category", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "category"));
		bundle.putString("reward", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "reward"));
		IntentUtils.startActivity(WXPayEntryActivity.this, StudentReleaseSuccessActivity.class, bundle);
		finish();
	}

	private void startChatWithPayment(String transferId, String notes, String reward, String friendId) {
		// Looks up the cached profile of the chat partner and sends it as a Serializable extra
		// next to the transfer values.
		MessageUserInfoBean userInfoBean = UserInfoCache.getInstance().getUserInfo(friendId);
		Bundle bundle = new Bundle();
		bundle.putBoolean("chat_admire_paymentk", true);
		bundle.putInt("chatType", 1);
		bundle.putString("transferId", transferId);
		bundle.putString("reward", reward);
		bundle.putString("notes", notes);
		bundle.putSerializable("message_user_info_bundle", userInfoBean);
		IntentUtils.startActivity(WXPayEntryActivity.this, ChatActivity.class, bundle);
		finish();
	}

	/**
	 * The price is stored under the "reward" key, and microlecture carries the value that onResp
	 * read from the saved "category" entry.
	 */
	private void startChatWithInvitation(String tutorUserId, String taskIdStr, String price, String microlecture) {
		MessageUserInfoBean userInfoBean = UserInfoCache.getInstance().getUserInfo(tutorUserId);
		Bundle bundle = new Bundle();
		bundle.putBoolean("chat_invitation_task", true);
		bundle.putInt("chatType", 1);
		bundle.putString("taskIdStr", taskIdStr);
		bundle.putString("reward", price);
		bundle.putString("microlecture", microlecture);
		bundle.putSerializable("message_user_info_bundle", userInfoBean);
		IntentUtils.startActivity(this, ChatActivity.class, bundle);
		finish();
	}
}
