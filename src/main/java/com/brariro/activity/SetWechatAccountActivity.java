/*
 * Edits the signed-in user's stored weixinNo. On start it looks up the local user record by the
 * saved user id, fills the field with the current value and keeps that value as originalWeixinNo;
 * with no record it shows a login prompt instead. The text watcher keeps weixinNo as the trimmed
 * input and enables save only when it differs from the original, or, when there is no original,
 * when it is non-empty. Saving shows a loading popup and posts the id, token and new value. The
 * callback sends a delayed code to handler, which dismisses the popup and then closes the screen
 * on success or shows a toast otherwise.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.UserInfoBean;
import com.brariro.database.UserInfoDao;
import com.brariro.net.GetUpdateStateBean;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextInputPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *设置微信号
 */
public class SetWechatAccountActivity extends BaseActivity implements OnClickListener {

	private Button commonBackButton;
	
	/**
	 * 右上角保存按钮
	 */
	Button saveButton;
	EditText accountEdit;
	private ImageView backImage;
	private Button backNeedButton;
	private ImageView moreImage;
	private TextView titleText;
	/**
	 * 清空当前编辑框的按钮
	 */
	ImageView clearImage;
	
	/**
	 * 记录输入的微信号以及未修改前的微信号
	 */
	String weixinNo;
	/**
	 * Loaded from the local user record in initData; it stays null when no record is found, and
	 * the watcher then uses the non-empty rule.
	 */
	String originalWeixinNo;
	
	/**
	 * 显示正在保存的Loading视图
	 */
	TextPopup loadingDialog;
	
	/**
	 * 当未登录时提示用户登录或注册
	 */
	SingleButtonPopup loginPromptPopup;
	
	/**
	 * 已登录的用户id
	 */
	private int userId;
	
	/**
	 * 已登录用户的token
	 */
	private String userToken;
	
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_set_wechat);
		titleRootView = findViewById(R.id.ll_custom_common_title_root);
		commonBackButton = (Button)findViewById(R.id.bt_common_back);
		saveButton = (Button)findViewById(R.id.bt_save);
		backImage = (android.widget.ImageView) findViewById(R.id.titile_iv_back);
		backNeedButton =  (android.widget.Button) findViewById(R.id.bt_common_back_need);
		moreImage = (android.widget.ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (android.widget.TextView) findViewById(R.id.tv_center_title_content);
		accountEdit = (EditText)findViewById(R.id.et_wechat);
		clearImage = (ImageView)findViewById(R.id.iv_clean);
		return titleRootView;
	}

	@Override
	protected void initData() {
		// 设置右上角保存按钮
		saveButton.setVisibility(View.VISIBLE);
		
		// 设置其他布局不可见
		commonBackButton.setVisibility(View.GONE);
		backNeedButton.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		moreImage.setVisibility(View.GONE);
		
		// 设置标题
		titleText.setText("微信号设置");
		
		UserInfoDao userInfoDao = UserInfoDao.getInstance();
		userToken = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
				"token");
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),
				"userIdStr");
		
		// The saved int id is turned into text for the lookup, so 42 becomes "42"; a null result
		// is taken to mean there is no signed-in user, and the login prompt is shown.
		String userIdStr = userId + "";
		UserInfoBean userInfo = userInfoDao.queryUserInfo(userIdStr);
		if(userInfo != null) {
			// 获取到uid对应的用户信息，显示原来的微信号
			originalWeixinNo = userInfo.weiXinNo;
			// The clear icon is set directly here from the stored value, because the watcher only
			// reacts to text changes.
			if(TextUtils.isEmpty(originalWeixinNo)) {
				clearImage.setVisibility(View.GONE);
			} else {
				clearImage.setVisibility(View.VISIBLE);
			}
			accountEdit.setText(originalWeixinNo);
			//把光标设置到文本尾部
			if(!TextUtils.isEmpty(originalWeixinNo)){
				accountEdit.setSelection(originalWeixinNo.length());
			}
		} else {
			// 没有获取到用户信息，显示对话框，让用户登录或者注册
			showLoginPrompt();
		}
		
		
		
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		// 添加输入框文字改变监听器
		accountEdit.addTextChangedListener(textWatcher);
		
	}
	
	/**
	 * 输入框中文字改变的监听器
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// Trimmed, so "  " counts as empty; the stored original is compared as it is, without
			// trimming.
			weixinNo = accountEdit.getText().toString().trim();
			if(TextUtils.isEmpty(weixinNo)) {
				clearImage.setVisibility(View.GONE);
			} else {
				clearImage.setVisibility(View.VISIBLE);	
			}
			
			// With an original value, save is enabled whenever the trimmed input differs from it.
			// With original "abc", input "abc" disables save and "abcd" enables it. Clearing to ""
			// also enables it, which leaves the empty case to the tip in onClick.
			if(!TextUtils.isEmpty(originalWeixinNo)) {
				if(originalWeixinNo.equals(weixinNo)) {
					saveButton.setEnabled(false);
					saveButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
					saveButton.setBackgroundResource(R.drawable.btn_all_corner_disable);
				} else {
					saveButton.setEnabled(true);
					saveButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_select));
					saveButton.setBackgroundResource(R.drawable.btn_all_corner_select);
				}
			} else {
				// Without an original value the rule matches a fresh field: save is enabled only
				// for non-empty input.
				if(TextUtils.isEmpty(weixinNo)) {
					saveButton.setEnabled(false);
					saveButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
					saveButton.setBackgroundResource(R.drawable.btn_all_corner_disable);
				} else {
					saveButton.setEnabled(true);
					saveButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_select));
					saveButton.setBackgroundResource(R.drawable.btn_all_corner_select);
				}
				
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 // 左上角返回
		case R.id.titile_iv_back:
			finish();
			break;
			
		// 清空显示内容
		case R.id.iv_clean:
			accountEdit.setText("");
			clearImage.setVisibility(View.GONE);
			break;
			
		// 右上角保存
		case R.id.bt_save:
			// weixinNo is null until the first text change, and isEmpty treats null as empty, so
			// an untouched field shows the tip instead of sending a request.
			if(TextUtils.isEmpty(weixinNo)) {
				showEmptyTip();
			} else {
				KeyboardUtils.hideKeyboard(accountEdit);
				showLoadingAndSubmit();
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 当未登录时，提示用户登录或注册
	 */
	private void showLoginPrompt() {
		// A new popup is created on each call rather than reused.
		loginPromptPopup = new SingleButtonPopup(this, loginPromptListener);
		// 显示在屏幕的中央
		loginPromptPopup.showAtLocation(backImage, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 登录提示框的监听器，确定则跳转到登录页面
	 */
	private OnClickListener loginPromptListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any click dismisses the prompt; only the button with the close id opens
			// LoginActivity and finishes this screen.
			loginPromptPopup.dismiss();
			switch (v.getId()) {
			case R.id.close:
				// 跳转到登录界面
				IntentUtils.startActivity(SetWechatAccountActivity.this, LoginActivity.class);
				finish();
				break;
			}
		}
		
	};

	
	/**
	 * 校验失败时显示“没有输入微信号”的提示
	 */
	TextInputPopup tipPopup;
	private void showEmptyTip() {
		// Built once and reused, so the message is set only the first time.
		if(tipPopup == null ) {			
			tipPopup = new TextInputPopup(this, tipListener);
			tipPopup.setMessage("没有输入微信号,请重新填写");
		}
		KeyboardUtils.hideKeyboard(accountEdit);
		// 显示在屏幕的中央
		tipPopup.showAtLocation(saveButton, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 提示对话框的监听器
	 */
	private OnClickListener tipListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_sure:
				tipPopup.dismiss();
				KeyboardUtils.showKeyboard(accountEdit);
				break;
			}
		}
	};
	
	
	/**
	 * 显示加载Loading动画，并提交保存微信号
	 */
	private void showLoadingAndSubmit() {
		// Created once and reused across saves; handler dismisses it when a result code arrives.
		if(loadingDialog == null) {
			loadingDialog = new TextPopup(AndroidUtils.getAppContext());
		}
		loadingDialog.showAtLocation(saveButton, Gravity.CENTER,0,0);
		requestUpdateWeixinNo(weixinNo);
		
	}


	
	/**
	 * 处理更新请求结果的Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 隐藏“正在加载.."的引导      
			loadingDialog.dismiss();
			// Codes 1 (transport error) and 8 (server refusal) both reopen the keyboard for
			// another try; 8 shows a fixed message rather than server text. Code 2 is an empty
			// result, and 4 is success and closes the screen.
			switch (msg.what) {
			// OKHTTP的onError调用
			case 1:
				ToastUtils.showToast(SetWechatAccountActivity.this, "网络连接不可用,请稍后再试");
				KeyboardUtils.showKeyboard(accountEdit);
				
				break;
			// OKHTTP结果为null
			case 2:
				ToastUtils.showToast(SetWechatAccountActivity.this, "系统繁忙,请稍后再试");
				break;
			// 更新微信号成功
			case 4:
				finish();
				break;
			// 更新微信号失败,显示提示信息
			case 8:
				ToastUtils.showToast(SetWechatAccountActivity.this, "更新微信号失败,请稍后再试");
				KeyboardUtils.showKeyboard(accountEdit);
				break;
			default:
				break;
			}
		}
		
	};
	
	
	/**
	 * 提交保存微信号
	 * @param weixinNo 微信号
	 */
	private void requestUpdateWeixinNo(String weixinNo) {
		// The parameter hides the field of the same name; showLoadingAndSubmit passes the field,
		// so both hold the trimmed input.
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId + ""));
		params.add(new RequestParam("weixinNo", weixinNo));
		params.add(new RequestParam("token", userToken));
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/setup/updateWeixinNo.do", params,
				new ResultCallback<GetUpdateStateBean>() {
					
					/**
					 * 更新微信号
					 * 
					 * @param updateStateResult
					 *            更新用户个人信息返回的结果实体类
					 */
					public void handleUpdateResult(GetUpdateStateBean updateStateResult) {

						if (updateStateResult == null) {
							// An empty result and a transport error wait 200 ms before posting,
							// while success and refusal wait 150 ms.
							handler.sendEmptyMessageDelayed(2, 200);

						} else {
							// Only an exact "1" counts as success; a null code takes the failure
							// branch.
							if ("1".equals(updateStateResult.code)) {
								// 更新成功
								handler.sendEmptyMessageDelayed(4, 150);
								
							} else {
								// 服务异常失败的提示
								handler.sendEmptyMessageDelayed(8, 150);
							}
						}

					}

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessageDelayed(1, 200);

					}

					@Override
					public void onResponse(GetUpdateStateBean response) {
						GetUpdateStateBean updateStateResult = response;
						handleUpdateResult(updateStateResult);

					}
				});

	}
}
