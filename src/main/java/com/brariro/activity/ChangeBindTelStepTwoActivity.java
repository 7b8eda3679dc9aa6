/*
 * Entry of the new number when changing the bound phone. The number and whether it is acceptable
 * live in phoneValue and phoneValid, which this class never assigns; PhoneInputWatcher is attached
 * to the input field. Next passes the number to ChangeBindTelStepThreeActivity under the "phone"
 * extra, the same key step three reads. Back only closes the screen.
 */
package com.brariro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * 更换绑定手机第二步: 输入新的手机号, 有效时进入第三步验证
 */
public class ChangeBindTelStepTwoActivity extends BaseActivity implements View.OnClickListener {

    private Button actionButton;

    private ImageView backButton;

    private Button secondButton;

    private ImageView rightImage;

    private TextView titleText;

    /**
     * Package-private, like nextButton, phoneValue and phoneValid, so classes in this package such
     * as the watcher can reach them.
     */
    EditText phoneInput;

    Button nextButton;
    // 输入的新手机号
    String phoneValue;

    boolean phoneValid;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_change_bind_new_phone);
        titleBar = findViewById(R.id.rl_top_title);
        actionButton = (Button) findViewById(R.id.btn_header_1);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        secondButton = (Button) findViewById(R.id.btn_header_2);
        rightImage = (ImageView) findViewById(R.id.iv_header_finish);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        phoneInput = (EditText) findViewById(R.id.et_new_phone);
        nextButton = (Button) findViewById(R.id.btn_next_step);
        return titleBar;
    }

    @Override
    protected void initData() {
        actionButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        titleText.setText("更换手机号");
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step: // 下一步: 验证新手机号
                // phoneValid starts false, so until outside code sets it, next only shows the
                // toast.
                if (phoneValid) {
                    IntentUtils.startActivityWithParams(this, ChangeBindTelStepThreeActivity.class,
                            new BasicNameValuePair("phone", phoneValue));
                    // Finishing here takes step two off the back stack, so backing out of step
                    // three does not land on this screen.
                    finish();
                } else {
                    ToastUtils.showToast(this, "请输入正确的手机号码");
                }
                break;
            case R.id.iv_header_back: // 返回
                finish();
                break;
        }
    }
}
