/*
 * Final screen after an authentication submission. It shows a confirmation title with every header
 * control hidden, including the back image, and offers a single confirm button. Tapping it sets
 * userinfo_change_flag to true in app preferences and then opens MainActivity.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.MainActivity;
import com.brariro.base.BaseActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;

/**
 * 认证成功
 */
public class TeacherAuthenticateSuccessActivity extends BaseActivity implements View.OnClickListener {
    private Button headerLeftButton;
    private ImageView backImage;
    private Button headerRightButton;
    private ImageView headerImage;
    private TextView titleText;

    private Button confirmButton;                       //确定按钮


    @Override
    protected View initView() {
        setContentView(R.layout.activity_authenticate_success);
        rootView = findViewById(R.id.root_layout);

        headerLeftButton = (Button) findViewById(R.id.header_left_button);
        backImage = (ImageView) findViewById(R.id.header_left_back_image);
        headerRightButton = (Button) findViewById(R.id.header_right_button);
        headerImage = (ImageView) findViewById(R.id.header_image);
        titleText = (TextView) findViewById(R.id.header_title_text);

        confirmButton = (Button) findViewById(R.id.teacher_authenticate_sucess_button_confirm);
        return rootView;
    }

    @Override
    protected void initData() {
        headerLeftButton.setVisibility(View.GONE);
        headerRightButton.setVisibility(View.GONE);
        // The back image is hidden and never given a click listener, so confirm is the only
        // control this screen wires up.
        backImage.setVisibility(View.GONE);
        headerImage.setVisibility(View.GONE);
        titleText.setText("认证提交成功");
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The flag is written before the start call, so it is already in preferences when
            // MainActivity is launched. This screen does not call finish itself.
            case R.id.teacher_authenticate_sucess_button_confirm:
                // 设置首页刷新flag
                ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag",
                        true);
                // 跳转
                IntentUtils.startActivity(this, MainActivity.class);
                break;
            default:
                break;
        }
    }


}
