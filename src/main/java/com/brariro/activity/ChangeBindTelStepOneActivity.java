/*
 * First step of changing the bound phone. The current number is looked up in UserInfoDao, an SMS
 * code is sent to it, and a 60-second countdown runs on the resend button. The entered code is
 * then checked with the server. With no stored number, a popup is shown instead and the countdown
 * is never created. The SMS receiver is registered in onResume with sessionListener and
 * unregistered in onDestroy.
 */
package com.brariro.activity;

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
import com.brariro.bean.UserInfoBean;
import com.brariro.database.SmsCodeListener;
import com.brariro.database.SmsCountDownTimer;
import com.brariro.database.SmsReceiverManager;
import com.brariro.database.UserInfoDao;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeBindTelStepOneActivity extends BaseActivity implements View.OnClickListener {

    private Button actionButton;

    private ImageView backButton;

    private Button secondButton;

    private ImageView rightImage;

    private TextView titleText;

    private Button resendButton;

    private TextView phoneText;

    EditText codeInput;

    Button submitButton;

    /**
     * Null when no phone is bound; onClick relies on this to skip resending.
     */
    private SmsCountDownTimer countDownTimer;
    // 用户的手机号
    private String phoneNumber;

    /**
     * Read by onClick and sent as the validateCode parameter; nothing in this class assigns it.
     */
    String inputCode;

    /**
     * Gates the next step in onClick; nothing in this class assigns it.
     */
    boolean codeValid;

    SingleButtonPopup bindPhonePopup;

    private View.OnClickListener popupClickListener = new ChangeBindTelLoginListener(this);

    @Override
    protected View initView() {
        setContentView(R.layout.activity_change_bind_phone_step_one);
        titleBar = findViewById(R.id.rl_top_title);
        actionButton = (Button) findViewById(R.id.btn_header_1);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        secondButton = (Button) findViewById(R.id.btn_header_2);
        rightImage = (ImageView) findViewById(R.id.iv_header_finish);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        resendButton = (Button) findViewById(R.id.btn_reget_sms_code);
        phoneText = (TextView) findViewById(R.id.tv_phone_tip);
        codeInput = (EditText) findViewById(R.id.et_sms_code);
        submitButton = (Button) findViewById(R.id.btn_next_step);
        return titleBar;
    }

    @Override
    protected void initData() {
        actionButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        titleText.setText("填写验证码");
        // 获取用户的手机号
        int userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        UserInfoBean user = UserInfoDao.getInstance().queryUserInfo(String.valueOf(userId));
        // A missing user record leaves phoneNumber null, which the empty check below treats like
        // an empty number.
        phoneNumber = user == null ? null : user.phone;
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneText.setText(phoneNumber);
            // 发送短信
            sendCode(phoneNumber);
            // 开始计时
            countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, resendButton);
            countDownTimer.start();
        } else {
            showBindPopup();
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        codeInput.addTextChangedListener(codeWatcher);
    }

    /**
     * 发送验证短信
     * @param phone 手机号
     */
    private void sendCode(String phone) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("phone", phone));
        // Posts the phone number; ValidateCodeCallback handles the response.
        OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/register/sendValidateCode.do", params, new ValidateCodeCallback(this));
    }

    /**
     * 验证输入的验证码
     * @param phone 手机号码
     * @param code 输入验证码
     */
    private void verifyCode(String phone, String code) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("phone", phone));
        params.add(new RequestParam("validateCode", code));
        // Posts the phone number and the entered code; StepOneCodeCallback handles the response.
        OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/register/validateCode.do", params, new StepOneCodeCallback(this));
    }

    private void showBindPopup() {
        bindPhonePopup = new SingleButtonPopup(this, popupClickListener);
        bindPhonePopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step: // 下一步
                // When the code is not valid, nothing is sent and a toast asks for a 4-digit code.
                if (codeValid) {
                    verifyCode(phoneNumber, inputCode);
                } else {
                    ToastUtils.showToast(this, "验证码不对,请输入4位验证码");
                }
                break;
            case R.id.btn_reget_sms_code: // 重新获取
                if (countDownTimer == null) { // 没有绑定手机号
                    break;
                }
                // Sends a new code to the same number and starts the countdown again.
                sendCode(phoneNumber);
                countDownTimer.start();
                break;
            case R.id.iv_header_back: // 返回
                finish();
                break;
        }
    }

    private SmsCodeListener sessionListener = new PhoneTextCallback(this);

    private TextWatcher codeWatcher = new PhoneCodeWatcher(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SmsReceiverManager.getInstance().unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with the application context on each resume.
        SmsReceiverManager.getInstance().register(AndroidUtils.getAppContext(), sessionListener);
    }
}
