/*
 * Edits the user's display name. The screen starts from the "name" extra, and currentName holds
 * the value that will be saved. On save, an empty name opens a TextInputPopup, an unchanged name
 * only shows a toast, and any other name hides the keyboard, shows a loading popup and posts
 * userIdStr, name and token with RenameResultCallback. The input's TextWatcher and the popup's
 * click listener are separate objects bound to this activity. currentName is seeded here from the
 * extra.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.TextInputPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RenameActivity extends BaseActivity implements View.OnClickListener{

	private Button titleRightButton, titleSecondButton, saveButton;
	private ImageView titleRightIcon, backButton;
	private TextView titleText;
	EditText nameInput;
	ImageView clearIcon;
	
	/**
	 * May be null when no "name" extra was passed.
	 */
	private String originalName;
	/**
	 * Starts as "" so the empty check on save works even when no name was passed.
	 */
	String currentName = "";
	TextPopup loadingPopup;
	TextInputPopup inputPopup;
	private int userId;
	private String token;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new RenameHandler(this);
	private TextWatcher inputWatcher = new RenameTextWatcher(this);
	private View.OnClickListener popupClickListener = new RenameClickListener(this);
		
	@Override
	protected View initView() {
		setContentView(R.layout.activity_rename);
		titleView = findViewById(R.id.layout_title);
		titleRightButton = (Button) findViewById(R.id.btn_title_right);
		saveButton = (Button) findViewById(R.id.btn_title_last);
		backButton = (ImageView) findViewById(R.id.title_back);
		titleSecondButton = (Button) findViewById(R.id.btn_title_second);
		titleRightIcon = (ImageView) findViewById(R.id.iv_title_right);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		nameInput = (EditText) findViewById(R.id.input_rename_name);
		clearIcon = (ImageView) findViewById(R.id.image_rename_clear);
		return titleView;
	}

	@Override
	protected void initData() {
		saveButton.setVisibility(View.VISIBLE);
		titleRightButton.setVisibility(View.GONE);
		titleSecondButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleRightIcon.setVisibility(View.GONE);
		titleText.setText("更改名字");
		saveButton.setText("保存");
		originalName = getIntent().getStringExtra("name");
		// With a null or empty extra, the field stays blank and the clear icon is hidden.
		if(TextUtils.isEmpty(originalName)) {
			clearIcon.setVisibility(View.GONE);
		} else {
			clearIcon.setVisibility(View.VISIBLE);
			nameInput.setText(originalName);
			// Puts the cursor after the prefilled text.
			nameInput.setSelection(originalName.length());
			// Seeding currentName lets an untouched save be caught as "unchanged" rather than
			// sent.
			currentName = originalName;
		}
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		nameInput.addTextChangedListener(inputWatcher);
	}
	
	private void showInputPopup() {
		// Created once and reused on later empty saves.
		if(inputPopup == null) {
			inputPopup = new TextInputPopup(this, popupClickListener);
		}
		// Hides the keyboard first so it does not cover the centered popup.
		KeyboardUtils.hideKeyboard(nameInput);
		inputPopup.showAtLocation(saveButton, Gravity.CENTER, 0, 0);
	}
	
	/**更改用户名字*/
	private void saveName() {
		// Created lazily and reused; shown before the request is sent.
		if(loadingPopup == null) {
			loadingPopup = new TextPopup(AndroidUtils.getAppContext());
		}
		loadingPopup.showAtLocation(saveButton, Gravity.CENTER, 0, 0);
		updateName();
	}
	
	/**提交名字修改申请*/
	private void updateName() {
		// Sends currentName as it is at call time, with userIdStr and token read in initData.
		List<RequestParam> paramsList = new ArrayList<RequestParam>();
		paramsList.add(new RequestParam("userIdStr", String.valueOf(userId)));
		paramsList.add(new RequestParam("name", currentName));
		paramsList.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/setup/updateName.do", 
				paramsList, new RenameResultCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.image_rename_clear:
			// Only clears the field; currentName changes only through the attached watcher.
			nameInput.setText("");
			break;
		case R.id.btn_title_last:
			// Example with original "abc": an empty name opens the popup, "abc" shows the
			// unchanged toast, and "abd" is saved. With no original, any non-empty name is saved,
			// because equals with null is false.
			if(TextUtils.isEmpty(currentName)) { //跳出提示框告知用户再考虑下
				showInputPopup();
			} else {
				if(currentName.equals(originalName)) {
					ToastUtils.showToast(RenameActivity.this, "名字未更改");
				} else {
					KeyboardUtils.hideKeyboard(nameInput);
					saveName();
				}
			}
			break;
		default:
			break;
		}
	}

}
