/*
 * Confirmation screen shown after a withdrawal account is saved. It displays the account, the name
 * and the withdrawal password from the launching intent's extras. The done button opens
 * TeacherIncomeWithdrawActivity and closes this screen, and the back arrow only closes it.
 */
package com.brariro.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.utils.IntentUtils;

public class TeacherSetingAlipayAccountSuccessActivity extends BaseActivity implements OnClickListener {
    // 控制标题
    private Button leftButton;
    private ImageView backButton;
    private Button rightButton;
    private ImageView rightIcon;
    private TextView titleView;

    // 支付宝账号
    private TextView aliPayAccountView;
    // 支付宝姓名
    private TextView aliPayNameView;
    // 提现密码
    private TextView withdrawPasswordView;
    // 完成
    private Button doneButton;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_seting_alipay_account_success);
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

        // 设置成功
        // 支付宝账号
        aliPayAccountView = (TextView) findViewById(R.id.txt_setting_alipay_account_success_account);
        // 支付宝姓名
        aliPayNameView = (TextView) findViewById(R.id.txt_setting_alipay_account_success_name);
        // 提现密码
        withdrawPasswordView = (TextView) findViewById(R.id.txt_setting_alipay_account_success_withdraw_password);

        // 完成按钮
        doneButton = (Button) findViewById(R.id.btn_setting_alipay_account_success_done);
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
        titleView.setText("账号设置成功");

        // 获取参数
        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, so this screen must always be
        // launched with a bundle. Any missing key makes getString return null.
        Bundle bundle = intent.getExtras();
        
        String aliPayAccount = bundle.getString("aliPayAccount");
        String aliPayName = bundle.getString("aliPayName");
        String withdrawPassword = bundle.getString("withdrawPassword");
        
        aliPayAccountView.setText(aliPayAccount);
        aliPayNameView.setText(aliPayName);
        // 提现密码
        withdrawPasswordView.setText(withdrawPassword);
    }

    @Override
    protected void initListener() {
        doneButton.setOnClickListener(this);
        // Both views share onClick, which branches on the view id.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_setting_alipay_account_success_done:
            // 回到老师提现页面
            IntentUtils.startActivity(this, TeacherIncomeWithdrawActivity.class);
            finish();
            break;
        case R.id.iv_title_bar_back:
            // 关闭当前页面
            finish();
            break;
        default:
            break;
        }
    }
}
