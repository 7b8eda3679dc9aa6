/*
 * Second step of changing the bound phone. The new number arrives as the "phone" intent extra, and
 * a code is sent to it as soon as the screen opens. Tapping next has the server check the typed
 * code. onVerifySuccess posts the user id, token and new number to bind it, and onPhoneExists
 * shows a one-button popup. The SMS listener is registered in onResume and removed in onDestroy,
 * together with the countdown timer.
 */
package com.brariro.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.database.SmsCodeListener;
import com.brariro.database.SmsCountDownTimer;
import com.brariro.database.SmsReceiverManager;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换绑定手机第三步: 向新手机号发送验证码, 验证通过后绑定新手机号
 */
public class ChangeBindTelStepThreeActivity extends BaseActivity implements View.OnClickListener {

    private Button actionButton;

    private ImageView backButton;

    private Button secondButton;

    private ImageView rightImage;

    private TextView titleText;

    private Button resendButton;

    private TextView phoneText;

    /**
     * Package-private, like submitButton, codeValue and codeValid, so the watcher and callback
     * classes in this package can reach it.
     */
    EditText codeInput;

    Button submitButton;

    private SmsCountDownTimer countDownTimer;
    // 新的手机号
    String phoneNumber;

    String codeValue;

    /**
     * Never assigned in this class, so it stays false until outside code sets it; while false,
     * tapping next only shows a toast.
     */
    boolean codeValid;

    SingleButtonPopup bindPopup;

    private View.OnClickListener popupClickListener = new StepThreeDialogClickListener(this);

    private SmsCodeListener smsListener = new StepThreeTextSetter(this);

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
        phoneNumber = getIntent().getStringExtra("phone");
        phoneText.setText(phoneNumber);
        // 向新手机号发送短信并开始计时
        sendCode(phoneNumber);
        // 60 * 1000 = 60 000 ms in ticks of 1 000 ms gives sixty ticks, driven on resendButton.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, resendButton);
        countDownTimer.start();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new CodeLengthWatcher(this));
    }

    /**
     * Used both when the screen opens and by the resend button; SendCodeCallback handles the
     * reply.
     */
    private void sendCode(String phone) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("phone", phone));
        OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/register/sendValidateCode.do", params, new SendCodeCallback(this));
    }

    /**
     * Sends the number shown on screen with the typed code; VerifyCodeCallback receives the
     * answer.
     */
    private void verifyCode(String phone, String code) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("phone", phone));
        params.add(new RequestParam("validateCode", code));
        OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/register/validateCode.do", params, new VerifyCodeCallback(this));
    }

    /**
     * 验证码正确, 把新手机号绑定到当前用户
     */
    final void onVerifySuccess() {
        List<RequestParam> params = new ArrayList<>();
        // The user id is kept as an int in preferences and sent as its decimal string, so 42
        // becomes "42".
        params.add(new RequestParam("userIdStr", String.valueOf(ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr"))));
        params.add(new RequestParam("token", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token")));
        params.add(new RequestParam("phone", phoneNumber));
        // PhoneCheckCallback receives the result of the bind request.
        OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/setup/updatePhone.do", params, new PhoneCheckCallback(this));
    }

    /**
     * 登录已过期("-5"), 提示重新登录
     */
    final void onPhoneExists() {
        // A new popup is built on every call and centred in the window, using backButton as the
        // anchor; StepThreeDialogClickListener handles its clicks.
        bindPopup = new SingleButtonPopup(this, popupClickListener);
        bindPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step: // 下一步
                if (codeValid) {
                    verifyCode(phoneNumber, codeValue);
                } else {
                    ToastUtils.showToast(this, "验证码不对,请输入4位验证码");
                }
                break;
            case R.id.btn_reget_sms_code: // 重新获取
                // Sends a new code, then calls start again on the same timer object.
                sendCode(phoneNumber);
                countDownTimer.start();
                break;
            case R.id.iv_header_back: // 返回
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is only set in initData, so the null check covers a screen destroyed
        // before that ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SmsReceiverManager.getInstance().unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with the application context on every resume; the matching unregister is in
        // onDestroy, not onPause.
        SmsReceiverManager.getInstance().register(AndroidUtils.getAppContext(), smsListener);
    }
}
