/*
 * Lets the signed-in user change their naichaNo account value. The screen has a text field with a
 * clear icon, a save button in the title bar and a back icon. Each text change stores the trimmed
 * input in naichaNo, shows or hides the clear icon, and enables or disables the save button.
 * Saving shows a loading popup and posts the user id, token and number. The network callback does
 * not touch views itself: it sends a delayed code to handler, which dismisses the popup and then
 * either closes the screen or shows a toast.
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
import com.brariro.net.GetUpdateStateBean;
import com.brariro.popup.TextInputPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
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
 * 设置奶茶账号Activity
 */
public class SetNaiChaAccountActivity extends BaseActivity implements OnClickListener {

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
	 * 记录输入的奶茶号
	 */
	String naichaNo;
	
	/**
	 * 显示正在保存的Loading视图
	 */
	TextPopup loadingDialog;
	
	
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
		setContentView(R.layout.activity_set_naicha_account);
		titleRootView = findViewById(R.id.ll_custom_common_title_root);
		commonBackButton = (Button)findViewById(R.id.bt_common_back);
		saveButton = (Button)findViewById(R.id.bt_save);
		backImage = (android.widget.ImageView) findViewById(R.id.titile_iv_back);
		backNeedButton =  (android.widget.Button) findViewById(R.id.bt_common_back_need);
		moreImage = (android.widget.ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (android.widget.TextView) findViewById(R.id.tv_center_title_content);
		accountEdit = (EditText)findViewById(R.id.et_account);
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
		titleText.setText("更改奶茶号");
		
		// 默认不显示清空按钮
		clearImage.setVisibility(View.GONE);
		
		// 获取已登录的用户id和根据用户id保存的token
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		userToken = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		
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
			
			// Reads the whole field instead of the change arguments, and trims it, so input of
			// only spaces counts as empty: the clear icon hides and save is disabled, just as for
			// an empty field.
			naichaNo = accountEdit.getText().toString().trim();
			if(TextUtils.isEmpty(naichaNo)) {
				clearImage.setVisibility(View.GONE);
				saveButton.setEnabled(false);
				saveButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
				saveButton.setBackgroundResource(R.drawable.btn_all_corner_disable);
			} else {
				clearImage.setVisibility(View.VISIBLE);	
				saveButton.setEnabled(true);	
				saveButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_select));
				saveButton.setBackgroundResource(R.drawable.btn_all_corner_select);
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
			// Setting empty text fires the watcher, which hides the clear icon and disables save,
			// so nothing else needs resetting here.
			accountEdit.setText("");
			break;
			
		// 右上角保存
		case R.id.bt_save:
			// naichaNo is only set by the watcher, so it is still null if the text never changed;
			// TextUtils.isEmpty treats null and "" alike and shows the tip instead of sending a
			// request.
			if(TextUtils.isEmpty(naichaNo)) {
				showEmptyAccountTip();
			} else {
				KeyboardUtils.hideKeyboard(accountEdit);
				showLoading();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 校验失败时显示“没有输入奶茶号”的提示
	 */
	TextInputPopup tipPopup;
	private void showEmptyAccountTip() {
		// The tip popup is built once and reused, so its message is only set on the first call.
		if(tipPopup == null ) {			
			tipPopup = new TextInputPopup(this, clickListener);
			tipPopup.setMessage("没有输入奶茶号,请重新填写");
		}
		KeyboardUtils.hideKeyboard(accountEdit);
		// 显示在屏幕的中央
		tipPopup.showAtLocation(saveButton, Gravity.CENTER, 0, 0);
	}
	
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the confirm button is handled; it closes the tip and reopens the keyboard so
			// the user can type the number again.
			case R.id.bt_sure:
				tipPopup.dismiss();
				KeyboardUtils.showKeyboard(accountEdit);
				break;
			}
		}
	};
	
	
	/**
	 * 显示加载Loading动画，并提交保存奶茶号
	 */
	private void showLoading() {
		// Created once per activity and shown again on each save; handler dismisses it when a
		// result code arrives.
		if(loadingDialog == null) {
			loadingDialog = new TextPopup(AndroidUtils.getAppContext());
		}
		loadingDialog.showAtLocation(saveButton, Gravity.CENTER,0,0);
		// The request starts only after the popup is shown, so the popup is already up when
		// handler later dismisses it.
		requestUpdateNaichaNo();
		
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
			// Every code first dismisses the loading popup. Code 1 is a transport error and
			// reopens the keyboard for a retry. Code 2 is an empty result, 4 is success and closes
			// the screen, and 8 is a server refusal whose text arrives in msg.obj.
			switch (msg.what) {
			// OKHTTP的onError调用
			case 1:
				ToastUtils.showLongToast(SetNaiChaAccountActivity.this, "网络连接不可用,请稍后再试");
				KeyboardUtils.showKeyboard(accountEdit);
				
				break;
			// OKHTTP结果为null
			case 2:
				ToastUtils.showLongToast(SetNaiChaAccountActivity.this, "系统繁忙,请稍后再试");
				break;
			// 更新奶茶号成功
			case 4:
				finish();
				break;
			// 更新奶茶号失败,显示提示信息
			case 8:
				String msgStr = (String) msg.obj;
				ToastUtils.showToast(SetNaiChaAccountActivity.this, msgStr);
				break;

			default:
				break;
			}
		}
		
	};
	
	/**
	 * 提交保存奶茶号
	 */
	private void requestUpdateNaichaNo() {
		List<RequestParam> params = new ArrayList<RequestParam>();
		// The int id is sent as text, so 42 becomes "42"; naichaNo is the trimmed value kept by
		// the watcher.
		params.add(new RequestParam("userIdStr", userId + ""));
		params.add(new RequestParam("naichaNo", naichaNo));
		params.add(new RequestParam("token", userToken));
		OkHttpClientUtils.post(
				"http://203.0.113.10:8282/naicha/setup/updateNaichaNo.do", params,
				new ResultCallback<GetUpdateStateBean>() {

					/**
					 * 更新奶茶号
					 * 
					 * @param updateStateResult
					 *            更新用户个人信息返回的结果实体类
					 */
					public void handleUpdateResult(GetUpdateStateBean updateStateResult) {
						
						if (updateStateResult == null) {
							handler.sendEmptyMessageDelayed(2, 150);
						} else {
							// Only a code of exactly "1" counts as success; "1".equals also copes
							// with a null code, which then takes the failure branch.
							if ("1".equals(updateStateResult.code)) {
								// 更新成功
								handler.sendEmptyMessageDelayed(4,150);
								
							} else {
								// 服务异常失败的提示
								Message msg = handler.obtainMessage();
								msg.what = 8;
								msg.obj = updateStateResult.msg;
								handler.sendMessageDelayed(msg, 150);
							}
						}
					}

					@Override
					public void onResponse(GetUpdateStateBean response) {
						GetUpdateStateBean updateStateResult = response;
						handleUpdateResult(updateStateResult);
					}

					@Override
					public void onError(Request request, Exception e) {
						// Any transport failure maps to code 1 after 150 ms; the exception is only
						// printed.
						e.printStackTrace();
						handler.sendEmptyMessageDelayed(1, 150);
					}

				});

	}
	
}
