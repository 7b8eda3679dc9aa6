/*
 * Confirmation screen shown after a phone number is rebound. It displays the number passed in the
 * intent's "phone" extra. Its only click handler is the confirm button, which finishes the
 * activity.
 */
package com.brariro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;

public class ChangBindTelSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button actionButton;

    private ImageView backButton;

    private Button secondButton;

    private ImageView rightImage;

    private TextView titleText;

    private Button confirmButton;

    private TextView phoneText;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_bind_tel_success);
        titleBar = findViewById(R.id.rl_top_title);
        actionButton = (Button) findViewById(R.id.btn_header_1);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        secondButton = (Button) findViewById(R.id.btn_header_2);
        rightImage = (ImageView) findViewById(R.id.iv_header_finish);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        phoneText = (TextView) findViewById(R.id.tv_new_phone);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        return titleBar;
    }

    @Override
    protected void initData() {
        actionButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        // The header back icon is hidden, leaving confirm as the on-screen way out.
        backButton.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        titleText.setText("绑定手机成功");
        // 展示手机号
        Intent intent = getIntent();
        // Taken from the "phone" extra of the launching intent.
        String phone = intent.getStringExtra("phone");
        phoneText.setText(phone);
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: // 确定, 回到下面的设置页面
                finish();
                break;
        }
    }
}
