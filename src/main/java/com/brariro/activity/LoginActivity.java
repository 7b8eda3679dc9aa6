/*
 * Login screen that checks the phone and password fields, passes them to a SettingsPresenter, and
 * reacts through the LoginView callbacks the presenter invokes. onCreate builds a LoginPresenter
 * with this view. It then inflates the views, fetches the UserInfoDao instance and binds the click
 * listeners, in that order, because bindListeners needs the views. On success, onLoginSuccess
 * stores the user and session in the DAO and ConfigPrefs, tags the push registration with the user
 * id, starts a background chat login and opens MainActivity. JPush is told of each pause and
 * resume.
 */
package com.brariro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.brariro.R;
import com.brariro.contract.LoginView;
import com.brariro.contract.SettingsPresenter;
import com.brariro.database.UserInfoDao;
import com.brariro.net.GetLoginStateBean;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.LoginPresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.InputValidator;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 登录
 */
public class LoginActivity extends Activity implements View.OnClickListener, LoginView {
	private Button loginButton;
	private RelativeLayout registerLayout;
	private RelativeLayout forgotPasswordLayout;
	private RelativeLayout thirdPartyLayout;
	private EditText phoneEdit;
	private EditText passwordEdit;

	private String phone;
	private String password;

	/**
	 * Set in onCreate and replaceable through setPresenter.
	 */
	private SettingsPresenter loginPresenter;
	private UserInfoDao userInfoManager;
	/**
	 * Created lazily by showLoading and reused on later calls.
	 */
	private TextPopup loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginPresenter=new LoginPresenter(this);
		initViews();
		initPresenter();
		bindListeners();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	private void initViews() {
		setContentView(R.layout.activity_login);
		loginButton = (Button) findViewById(R.id.login_login_btn);
		registerLayout = (RelativeLayout) findViewById(R.id.login_register_rl);
		forgotPasswordLayout = (RelativeLayout) findViewById(R.id.login_password_rl);
		thirdPartyLayout = (RelativeLayout) findViewById(R.id.login_third_party_login_rl);

		phoneEdit = (EditText) findViewById(R.id.login_phone_et);
		passwordEdit = (EditText) findViewById(R.id.login_password_et);
	}

	private void initPresenter(){
		userInfoManager=UserInfoDao.getInstance();
	}

	private void bindListeners() {
		forgotPasswordLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		thirdPartyLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_login_btn:
				// Both values are trimmed, so input made only of spaces counts as empty. The
				// checks run in order and stop at the first failure: empty phone, then phone
				// format, then empty password. Each failure shows a toast and opens the keyboard
				// on the field concerned.
				phone = phoneEdit.getText().toString().trim();
				password = passwordEdit.getText().toString().trim();
				if(TextUtils.isEmpty(phone)){
					ToastUtils.showToast(this,"手机号不能为空");
					KeyboardUtils.showKeyboard(phoneEdit);
				}
				else if(!InputValidator.isValidPhone(phone)){
					ToastUtils.showToast(this,"请输入正确的手机号码");
					KeyboardUtils.showKeyboard(phoneEdit);
				}
				else if(TextUtils.isEmpty(password)){
					ToastUtils.showToast(this,"密码不能为空");
					KeyboardUtils.showKeyboard(passwordEdit);
				}
				else{
					// Reached only when all three checks pass.
					loginPresenter.saveSetting(phone,password);
				}
				break;
			// Each of the other three tiles forwards to a single presenter method and leaves the
			// inputs untouched.
			case R.id.login_register_rl:
				loginPresenter.clearCache();
				break;
			case R.id.login_password_rl:
				loginPresenter.loadSettings();
				break;
			case R.id.login_third_party_login_rl:
				loginPresenter.logout();
				break;
			default:
				break;
		}
	}

	@Override
	public void setPresenter(SettingsPresenter presenter) {
		loginPresenter = PresenterFactory.checkNotNull(presenter);
	}

	@Override
	public void navigateToMain() {
		IntentUtils.startActivity(this,MainActivity.class);
	}

	@Override
	public void navigateToRegister() {
		IntentUtils.startActivity(this,RegisterStepOneActivity.class);
	}

	@Override
	public void navigateToResetPassword() {
		IntentUtils.startActivity(this,ResetPasswordActivity.class);
	}

	@Override
	public void showMessage() {
		ToastUtils.showToast(this,"系统繁忙,请稍后再试");
	}

	@Override
	public void showLoading() {
		if(loadingDialog==null){
			// Uses the application context; when shown, the popup is anchored to loginButton and
			// centred on screen.
			loadingDialog=new TextPopup(AndroidUtils.getAppContext());
			loadingDialog.setMessage("正在登录");
		}
		loadingDialog.showAtLocation(loginButton, Gravity.CENTER,0,0);
	}

	@Override
	public void hideLoading() {
		// Does nothing if the popup was never created or is already dismissed.
		if(loadingDialog!=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	@Override
	public void showNetworkError() {
		ToastUtils.showToast(this,"网络连接不可用,请稍后再试");
	}

	@Override
	public void showToast(String message) {
		ToastUtils.showToast(this,message);
	}

	@Override
	public void onLoginSuccess(GetLoginStateBean data) {
		// The user is stored as JSON, keyed by its id as text; for example, id 42 becomes key
		// "42".
		String userString= JsonUtils.toJson(data.user);
		userInfoManager.saveUserInfo(data.user.id+"",userString);
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", data.token);
		int userId=data.user.id;
		Bundle bundle = new Bundle();
		bundle.putSerializable("user_bundle",data.user);
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "userType", data.user.userType);
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "already_login_flag", true);
		// The token, userType and userIdStr values written here are the keys
		// IncomeStatementActivity reads back in initData.
		ConfigPrefs.putInt2(AndroidUtils.getAppContext(), "userIdStr", data.user.id);
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag", true);
		String nickName=data.user.name;
		// 设置极光标签
		Set<String> tags = new LinkedHashSet<String>();
		// The user id string is the only tag, and the alias argument is null.
		tags.add(userId+"");
		JPushInterface.setAliasAndTags(getApplicationContext(), null, tags,
				new AliasTagCallback(LoginActivity.this));

		// Chat login runs on its own thread, so the screen moves on without waiting for it.
		new Thread(new ChatLoginRunnable(LoginActivity.this, userId,nickName)).start();
		IntentUtils.startActivity(LoginActivity.this, MainActivity.class, bundle);
		// Finishing removes the login screen, so pressing back from MainActivity does not return
		// here.
		finish();
	}
}
