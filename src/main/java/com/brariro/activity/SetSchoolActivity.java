/*
 * Lets the user type the school they attend and saves it to the server as their profession. The
 * clear icon empties the box, and the save button reads the schoolName field. If that field is
 * empty, a tip popup appears. Otherwise the keyboard is hidden, a loading popup is shown, and
 * updateProfession posts the value with the user id and token from preferences. setResultAndFinish
 * returns a string to the caller under the profession extra.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextInputPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class SetSchoolActivity extends BaseActivity implements OnClickListener {

	private Button moreButton;
	private ImageView backButton;
	private Button topButton;
	private ImageView shareImage;
	private TextView titleText;
	private Button saveButton;

	EditText schoolEdit;
	ImageView clearImage;
	String schoolName;
	TextPopup loadingDialog;
	TextInputPopup tipPopup;

	private int userId;
	private String token;
	@SuppressLint("HandlerLeak")
	Handler handler = new SetSchoolHandler(this);
	SingleButtonPopup popupWindow;
	/** 弹窗按钮的点击监听 */
	private OnClickListener popupClickListener = new SetSchoolClickListener(this);

	private TextWatcher textWatcher = new SchoolInputWatcher(this);

	/** 院校为空提示弹窗的点击监听 */
	private OnClickListener tipClickListener = new SetSchoolConfirmListener(this);

	/**
	 * Puts the string on the launching intent under profession, returns it with RESULT_OK, and
	 * finishes with a fade-in and bottom-out transition.
	 */
	final void setResultAndFinish(String str) {
		Intent i = this.getIntent();
		i.putExtra("profession", str);
		this.setResult(Activity.RESULT_OK, i);
		this.finish();
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_bottom_out);
	}

	private void updateProfession(final String str) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId + ""));
		params.add(new RequestParam("profession", str));
		params.add(new RequestParam("token", token));
		// The callback is constructed with the same string that was sent as profession.
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/setup/updateProfession.do", params, new UpdateCallback(this, str));
	}

	final void showPopup() {
		popupWindow = new SingleButtonPopup(this, popupClickListener);
		popupWindow.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	/**
	 * The tip popup is built once with its message and reused on later taps; the keyboard is
	 * hidden before it is shown.
	 */
	private void showEmptySchoolTip() {
		if (tipPopup == null) {
			tipPopup = new TextInputPopup(this, tipClickListener);
			tipPopup.setMessage("没有输入院校,请重新填写");
		}
		KeyboardUtils.hideKeyboard(schoolEdit);
		tipPopup.showAtLocation(saveButton, Gravity.CENTER, 0, 0);
	}

	private void saveSchool() {
		// Created lazily on the first save and reused; no message is set on it here.
		if (loadingDialog == null) {
			loadingDialog = new TextPopup(AndroidUtils.getAppContext());
		}
		loadingDialog.showAtLocation(saveButton, Gravity.CENTER, 0, 0);
		// The stored value is a fixed prefix joined to the name, so schoolName X is sent as
		// 在校学生-X.
		updateProfession("在校学生-" + schoolName);
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_set_school);
		mMainView = findViewById(R.id.titlebar_layout);
		moreButton = (Button) findViewById(R.id.menu);
		saveButton = (Button) findViewById(R.id.action);
		backButton = (ImageView) findViewById(R.id.back);
		topButton = (Button) findViewById(R.id.top);
		shareImage = (ImageView) findViewById(R.id.share);
		titleText = (TextView) findViewById(R.id.titlebar_text);
		schoolEdit = (EditText) findViewById(R.id.school_edittext);
		clearImage = (ImageView) findViewById(R.id.search_clear);
		return mMainView;
	}

	@Override
	protected void initData() {
		saveButton.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.GONE);
		topButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		shareImage.setVisibility(View.GONE);
		titleText.setText("在读院校");
		saveButton.setText("保存");

		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		schoolEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			SetSchoolActivity.this.finish();
			break;

		case R.id.search_clear:
			// Clearing goes through setText, so the attached text watcher sees the change as well.
			schoolEdit.setText("");
			break;
		case R.id.action:
			// TextUtils.isEmpty is true for null as well as an empty string, so the tip also
			// appears while schoolName has never been set.
			if (TextUtils.isEmpty(schoolName)) {
				showEmptySchoolTip();
				break;
			} else {
				KeyboardUtils.hideKeyboard(schoolEdit);
				saveSchool();
				break;
			}
		}
	}

}
