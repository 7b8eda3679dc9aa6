/*
 * Form for setting the teacher's Alipay withdrawal account. It pre-fills the account and name from
 * the intent unless an unbind flag is set, and one TextWatcher is attached to all four inputs. On
 * save, onClick checks the account, name, login password and withdrawal password fields.
 * submitAlipayAccount then shows a saving popup and posts these values with the stored user id,
 * with the login password passed through EncryptUtils.encrypt. The reply goes to
 * AlipayAccountInfoCallback, which receives this activity.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.brariro.utils.StatusBarUtils;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.EncryptUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherSetingAlipayAccoutActivity extends BaseActivity implements OnClickListener {
    // 控制标题
    private Button leftButton;
    private ImageView backButton;
    private Button rightButton;
    private ImageView rightIcon;
    private TextView titleView;

    // 支付宝账号
    EditText aliPayAccountEdit;
    // 支付宝姓名
    EditText aliPayNameEdit;
    // 提现密码
    EditText withdrawPasswordEdit;
    // 确认提现密码
    EditText confirmPasswordEdit;
    // 保存按钮
    private Button submitButton;

    /**
     * These are the values onClick checks when saving. They are fields rather than text read from
     * the EditTexts at click time, so onClick sees whatever was last stored in them.
     */
    String aliPayAccount;
    String aliPayName;
    String withdrawPassword;
    String loginPassword;

    private int userId;
    
    // 信息弹框
    TextPopup loadingDialog;
    
    @SuppressLint("HandlerLeak")
    Handler handler = new AlipayAccountHandler(this);

    /**
     * Arguments come in the order account, name, withdrawal password, login password, which
     * matches the call in onClick. Only the login password goes through EncryptUtils.encrypt, and
     * the other values are sent as given.
     */
    private void submitAlipayAccount(String newAliPayAccount, String newAliPayName, //
            String newWithdrawPassword, String newLoginPassword) {
        // 显示 正在保存
        loadingDialog.showAtLocation(submitButton, Gravity.CENTER, 0, 0);

        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("password", EncryptUtils.encrypt(newLoginPassword)));
        params.add(new RequestParam("aliPayAccount", newAliPayAccount));
        params.add(new RequestParam("aliPayName", newAliPayName));
        params.add(new RequestParam("withdrawPassword", newWithdrawPassword));

        String url = "http://203.0.113.10:8282/api/setup/setWithdrawAccount.do";
        OkHttpClientUtils.post(url, params, new AlipayAccountInfoCallback(this));
    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_seting_alipay_account);
        
        // The translucent status bar is applied only on API level 19 (KITKAT) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this);
        }
        
        // 父布局
        rootView = findViewById(R.id.rl_root_view);
        // 返回
        leftButton = (Button) findViewById(R.id.btn_title_bar_left);
        backButton = (ImageView) findViewById(R.id.iv_title_bar_back);
        // 不可用
        rightButton = (Button) findViewById(R.id.btn_title_bar_right);
        rightIcon = (ImageView) findViewById(R.id.iv_title_bar_right);
        // 标题
        titleView = (TextView) findViewById(R.id.txt_title_bar_title);

        // 保存按钮
        submitButton = (Button) findViewById(R.id.btn_setting_alipay_account_save);
        // 支付宝账号
        aliPayAccountEdit = (EditText) findViewById(R.id.edit_setting_alipay_account_account);
        // 支付宝姓名
        aliPayNameEdit = (EditText) findViewById(R.id.edit_setting_alipay_account_name);
        // 提现密码
        withdrawPasswordEdit = (EditText) findViewById(R.id.edit_setting_alipay_account_withdraw_password);
        // 确认密码
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_setting_alipay_account_confirm_withdraw_password);
        return rootView;
    }

    @Override
    protected void initData() {
        // 不可见
        leftButton.setVisibility(View.GONE);
        // 不可见
        rightButton.setVisibility(View.GONE);
        // 返回
        backButton.setVisibility(View.VISIBLE);
        // 占位用,不可见
        rightIcon.setVisibility(View.GONE);
        // 标题
        titleView.setText("账号设置");

        // Read once here. It is the only identity field sent with the save request.
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        
        loadingDialog = new TextPopup(AndroidUtils.getAppContext());
        loadingDialog.setMessage("正在保存");

        // 获取参数
        Intent intent = getIntent();
        // getExtras returns null if the launching intent carries no extras, so callers must always
        // pass a bundle.
        Bundle bundle = intent.getExtras();
        
        LogUtils.log("老师设置支付宝设置账号bundle==" + bundle);
        // The flag defaults to false when it is absent. In that case the stored account and name
        // are pre-filled, and when unbinding both inputs start empty.
        boolean unbindAliPayAccount = bundle.getBoolean("unbind_alipay_account_flag", false);
        if (!unbindAliPayAccount) {
            String aliPayAccount = bundle.getString("aliPayAccount");
            String aliPayName = bundle.getString("aliPayName");
            aliPayAccountEdit.setText(aliPayAccount);
            // setSelection with the text length puts the cursor after the pre-filled text.
            aliPayAccountEdit.setSelection(aliPayAccountEdit.length());
            aliPayNameEdit.setText(aliPayName);
            aliPayNameEdit.setSelection(aliPayNameEdit.length());
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        aliPayNameEdit.addTextChangedListener(textWatcher);
        aliPayAccountEdit.addTextChangedListener(textWatcher);
        withdrawPasswordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_setting_alipay_account_save:
            // TextUtils.isEmpty treats both null and "" as empty, so a field that was never set
            // also blocks saving.
            if (TextUtils.isEmpty(aliPayAccount) || TextUtils.isEmpty(aliPayName) || TextUtils.isEmpty(loginPassword) || TextUtils.isEmpty(withdrawPassword)) {
                // 提示用户输入不完整
                ToastUtils.showToast(this, "输入信息不完整,请重新输入");
            } else {
                // For example, "12345" has length 5 and is rejected, with focus moved back to the
                // password input, while "123456" passes.
                if (withdrawPassword.length() < 6) {
                    // 提现密码不足6位
                    ToastUtils.showToast(this, "提现密码少于6位,请重新设置");
                    withdrawPasswordEdit.requestFocus();
                } else {
                    submitAlipayAccount(aliPayAccount, aliPayName, withdrawPassword, loginPassword);
                }
            }
            break;
        case R.id.iv_title_bar_back:
            finish(); // 关闭当前页面
            break;
        default:
            break;
        }
    }
    
    /**
     * 输入监听器
     */
    private TextWatcher textWatcher = new AlipayInputWatcher(this);
}
